/*
 * Shows a three-column grid of images for multi-selection. By default it lists the newest JPEG and
 * PNG files from the device media store, and it lists one folder's images when the arguments name
 * a folder path. onCreate reads the selection limit, the return activity class and any prior
 * selection from the arguments, then builds the adapter. initView reapplies the arguments through
 * setNewBundle before attaching the adapter to the grid. The adapter reports selection changes
 * through a listener that relabels the toolbar's right button, and both confirming and a single
 * pick end in selectSuccess.
 */
package cn.com.jalmevan.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.comlibs.R;

import java.io.File;
import java.util.ArrayList;

public class SelectPhotosFragment extends BaseFragment {
    /**
     * Title shown for the recent-photos view; getAllImagePathsByFolder also treats a path equal to
     * this text as a request for the recent photos rather than a folder.
     */
    public static  String LAST_PHOTOS_TITLE = "最近照片";

    private SelectPhotosAdapter adapter;
    private  ArrayList<String> selectList;
    /**
     * 数量
     */
    private final int MAX_LASTEST_NUM = 60;

    /**
     * Default limit of 9, replaced by the "key-int" argument when present and handed to the
     * adapter.
     */
    private  int maxSelect = 9;
    /**
     * Paths from the recent-photos query made in onCreate. setNewBundle changes the adapter's data
     * without touching this field, so toPhotosCatalogueActivity always takes its first entry from
     * the recent photos.
     */
    private ArrayList<String> list;
    /**
     * Activity that selectSuccess reopens with the chosen paths; when null, confirming calls
     * finishAll instead.
     */
    private Class<Activity> cls;
    private GridView gridView;
    private int dp2Px5;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            if(getArguments().containsKey("key-other")){
                cls = (Class<Activity>) getArguments().getSerializable("key-other");
            }
            if(getArguments().containsKey("key-int")){
               maxSelect = getArguments().getInt("key-int");
            }
            // May leave the selection null; setNewBundle, called from initView, replaces a null
            // list with an empty one.
            selectList = getArguments().getStringArrayList("key-list");
        }

        // Runs the media-store query at creation, so the adapter already exists when initView
        // calls setNewBundle, which loads a folder only into a non-null adapter.
        adapter = new SelectPhotosAdapter(getActivity(), list = getLastestPhotos(MAX_LASTEST_NUM), selectList, maxSelect);
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        if(topBanner != null){

            topBanner.setLeft(R.drawable.icon_back, "相册", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toPhotosCatalogueActivity();
                }
            });

            setCentre();

            // A null selection counts as zero, which labels the button as cancel.
            if (selectList != null) {
                setRightCount(selectList.size());
            } else {
                setRightCount(0);
            }

        }
    }

    public void setCentre() {
        if(topBanner != null){
            Bundle bundle = getArguments();
            String title = LAST_PHOTOS_TITLE;
            if(bundle != null){
                // For "/sdcard/DCIM/Camera" getPathName yields "Camera". An empty path, or one
                // ending in a separator, yields an empty name, and the title falls back to the
                // recent-photos title.
                String path = bundle.getString("key-title", "");
                title = getPathName(path);
                if(TextUtils.isEmpty(title))title = LAST_PHOTOS_TITLE;
            }
            topBanner.setCentre(null, title, null);
        }
    }

    private String getPathName(String path) {
        String s = "";

        if(!TextUtils.isEmpty(path)){

            // With no separator, lastIndexOf returns -1, so substring(0) keeps the whole path.
            int i = path.lastIndexOf(File.separator);

            s = path.substring(i + 1);
        }

        return s;
    }

    /**
     * A positive count labels the button as confirm with the count, e.g. 3 gives "确定(3)"; zero
     * shows cancel. Both labels run selectSuccess.
     */
    public  void setRightCount(int size){
        if(topBanner != null){
           if(size > 0) {
               topBanner.setRight(null, "确定(" + size + ")", onRightClickListener);
           }else {
               topBanner.setRight(null, "取消", onRightClickListener);
           }
        }
    }

    private View.OnClickListener onRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           selectSuccess();
        }
    };

    /**
     * With a return activity, CLEAR_TOP plus SINGLE_TOP closes the activities above an existing
     * instance, and that instance receives the paths under "key-list". Without one, finishAll is
     * called.
     */
    public void selectSuccess() {
        if(cls != null){
            Intent intent = new Intent(mActivity,cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putStringArrayListExtra("key-list",getSelectList());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.left_in,R.anim.right_out);
        }else {
            finishAll();
        }
    }

    @Override
    protected int getLayoutId() {
        // No layout resource; initView builds the grid in code.
        return 0;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        // Reapplies the arguments first. This ensures a non-null selection and, when "key-title"
        // holds a path, swaps the adapter's data to that folder.
        setNewBundle(getArguments());

        gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Five dp, converted to pixels, sets both the horizontal and the vertical gap.
        dp2Px5 = DisplayUtils.dip2px(5);
        gridView.setHorizontalSpacing(dp2Px5);
        gridView.setVerticalSpacing(dp2Px5);

        adapter.setOnAlbumItemSelectListener(onAlbumItemSelectListener);
        gridView.setAdapter(adapter);


        return gridView;
    }

    /**
     * onSelect relabels the right button with the new count; onSelectOne confirms at once.
     */
    private SelectPhotosAdapter.OnAlbumItemSelectListener onAlbumItemSelectListener = new SelectPhotosAdapter.OnAlbumItemSelectListener() {
        @Override
        public void onSelect(int count) {
            setRightCount(count);
        }

        @Override
        public void onSelectOne() {
            selectSuccess();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    /**
     * 获取最新的多少个图片
     * @param size
     * @return
     */
    private ArrayList<String> getLastestPhotos(int size) {
        // Stays null when there is no resolver or the query returns no cursor, so callers can
        // receive null.
        ArrayList<String> list = null;
        Uri IMAGE_URL = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getActivity().getContentResolver();
        if(contentResolver != null) {
            // The LIMIT is appended to the sort order, so the query returns at most
            // MAX_LASTEST_NUM DATA paths for the three image MIME types, most recently modified
            // first.
            Cursor cursor = contentResolver.query(IMAGE_URL, new String[]{MediaStore.Images.Media.DATA},//图片地址
                    MediaStore.Images.Media.MIME_TYPE+"=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpg","image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC limit 0," + MAX_LASTEST_NUM);
            if(cursor != null){
                list = new ArrayList<>();
                while (cursor.moveToNext()){
                    //图片地址
                    list.add(cursor.getString(0));
                }
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 显示相册列表
     */
    public void toPhotosCatalogueActivity() {
        Intent intent = new Intent(mActivity, PhotosCatalogueActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Extras are added only when recent photos exist. The fragment's own arguments bundle,
        // when present, is modified and reused as the extras, with the newest photo path under
        // "key-string".
        if(list != null && !list.isEmpty()){
            Bundle bundle = getArguments();
            if(bundle == null)bundle = new Bundle();
            bundle.putStringArrayList("key-list", selectList);
            bundle.putString("key-string", list.get(0));
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public  ArrayList<String> getSelectList() {
        return selectList;
    }

    public void setNewBundle(Bundle bundle) {
        if(bundle != null){
            // Takes the selection from the bundle, using an empty list when it is absent.
            selectList = bundle.getStringArrayList("key-list");
            if(selectList == null){
                selectList = new ArrayList<>();
            }

            if(adapter != null){

               String  key = "key-title";

                // A non-empty "key-title" is read as a folder path and loads that folder's images;
                // if it equals the recent-photos title, the recent photos are reloaded instead.
                if(!TextUtils.isEmpty(bundle.getString(key))){
                    adapter.setList(getAllImagePathsByFolder(bundle.getString(key)));

                    setCenter(bundle.getString("album_name"));
                }

                adapter.setSelectList(selectList);
            }
        }
    }

    /**
     * 获取一个文件夹下面的所有图片
     *
     * @param path
     * @return
     */
    private ArrayList<String> getAllImagePathsByFolder(String path) {
        ArrayList<String> list = null;
        if (!TextUtils.isEmpty(path)) {
            // A path equal to the recent-photos title reruns the media-store query instead of
            // listing a folder.
            if(LAST_PHOTOS_TITLE.equals(path)){
                list = getLastestPhotos(MAX_LASTEST_NUM);
            }else {
                File folder = new File(path);
                // list() returns null when the path is not a readable directory. An empty folder
                // also leaves the result null.
                String[] allFileNames = folder.list();
                if (allFileNames != null) {
                    int length = allFileNames.length;
                    if (length >= 1) {
                        list = new ArrayList<String>();
                        // Walks the names back to front, so images appear in the reverse of the
                        // order File.list reports, and that order is not specified.
                        for (int i = length - 1; i >= 0; i--) {
                            String fileName = allFileNames[i];
                            if (isImgByName(fileName)) {
                                list.add(path + File.separator + fileName);
                            }
                        }
                    }
                }
            }
        }

        return list;
    }


    /**
     * 根据文件名判断是否是照片
     *
     * @param fileName
     * @return
     */
    private boolean isImgByName(String fileName) {
        boolean isImg = false;
        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName.toLowerCase();
            // Case is ignored and only the ending is checked, with no dot required, so "IMG.JPG"
            // and "scan_png" both match; an empty name never matches.
            isImg = fileName.endsWith("jpg") || fileName.endsWith("png") || fileName.endsWith("jpeg");
        }
        return isImg;
    }
}
