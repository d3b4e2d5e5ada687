/*
 * Builds the album list for the photo picker from the media store: image rows are queried, grouped
 * by parent folder newest first, and each folder becomes an AlbumItem with an image count and a
 * cover path taken from a directory listing. Arguments can prepend a recent-photos album, carry
 * the current selection and name an activity to return to on cancel. Tapping an album opens
 * SelectPhotosActivity with the selection list and the album's path; setSelectList can replace the
 * selection later, so the next tap passes the new one.
 */
package cn.com.jalmevan.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.comlibs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotosCatalogueFragment extends BaseFragment {
    private ListView listView;
    private PhotosCatalogueAdapter adapter;
    private List<AlbumItem> list;
    private ArrayList<String> selectList;
    /**
     * Activity to go back to when cancel is pressed; null means finishAll is used instead.
     */
    private Class<Activity> cls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query runs before the arguments are read, so when arguments exist the album built
        // from them is placed at index 0, ahead of every folder.
        list = getAllImgByContentProvider();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key-other")) {
                cls = (Class<Activity>) bundle.getSerializable("key-other");
            }
            selectList = bundle.getStringArrayList("key-list");
            // The query returns null when there is no resolver, no cursor or no matching row, so a
            // fresh list is needed before the insert.
            if (list == null) {
                list = new ArrayList<>();
            }
            // This entry takes its count from key-int and its cover from key-string rather than
            // from a folder scan; its label has no separator, so the adapter shows it whole.
            list.add(0,
                    new AlbumItem("最近照片", bundle.getInt("key-int"), bundle.getString("key-string")));
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        if (topBanner != null) {
            topBanner.setCentre(null, "相册选择", null);

            topBanner.setRight(null, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TOP with SINGLE_TOP returns to an existing instance of cls, dropping
                    // the activities above it, instead of stacking a new copy.
                    if (cls != null) {
                        Intent intent = new Intent(mActivity, cls);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    } else {
                        finishAll();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new PhotosCatalogueAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = (int) id;
                // The row id, as an int, must be a valid index with a non-null item before
                // anything is launched.
                if (pos > -1 && list != null && list.size() > pos && list.get(pos) != null) {
                    Intent intent = new Intent(getActivity(), SelectPhotosActivity.class);
                    // REORDER_TO_FRONT brings an existing SelectPhotosActivity forward rather than
                    // creating another; that instance then gets this bundle in onNewIntent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("key-list", selectList);
                    bundle.putString("key-title", list.get(position).getPathName());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            }
        });
    }

    @Override
    protected boolean isCountFragment() {
        return false;
    }

    /**
     * Queries only the DATA column of external jpg, jpeg and png images, ordered by modification
     * date ascending, then walks the cursor from the last row backwards so the newest images come
     * first. Each parent folder is added once, tracked by fileCache; for newest-to-oldest paths
     * /a/1.jpg, /b/2.png, /a/3.jpg the result is [a, b].
     */
    private List<AlbumItem> getAllImgByContentProvider() {
        List<AlbumItem> list = null;
        Uri IMAGE_URL = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getActivity().getContentResolver();
        if (contentResolver != null) {
            Cursor cursor = contentResolver.query(IMAGE_URL, new String[]{
                            MediaStore.Images.ImageColumns.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpg", "image/jpeg",
                            "image/png"}, MediaStore.Images
                            .Media.DATE_MODIFIED);
            if (cursor != null && cursor.moveToLast()) {
                HashSet<String> fileCache = new HashSet<String>();
                list = new ArrayList<AlbumItem>();
                // newest first; one entry per parent directory
                do {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        File parentFile = new File(path).getParentFile();
                        String parentFilePath = parentFile.getAbsolutePath();
                        if (!fileCache.contains(parentFilePath)) {
                            // Count and cover come from listing the folder on disk at this moment,
                            // not from the query rows.
                            list.add(new AlbumItem(parentFilePath, getImgCount(parentFile), getFirstImgPath(parentFile)));
                            fileCache.add(parentFilePath);
                        }
                    }
                } while (cursor.moveToPrevious());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Counts direct children whose lower-cased names end in .jpg, .jpeg or .png; subfolders are
     * not searched, and a folder that cannot be listed (listFiles null) gives 0.
     */
    private int getImgCount(File file) {
        int count = 0;
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                int len = files.length;
                for (int i = 0; i < len; i++) {
                    File f = files[i];
                    if (f != null) {
                        String name = f.getName();
                        if (name != null && !name.isEmpty()) {
                            String nameStr = name.toLowerCase();
                            if (nameStr.endsWith(".jpg") || nameStr.endsWith(".jpeg") || nameStr.endsWith(".png")) {
                                count++;
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns the absolute path of the last entry, in listFiles order, that isImgByName accepts,
     * or null if none; listFiles gives no fixed order, so the cover is not tied to date.
     */
    private String getFirstImgPath(File file) {
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                int len = files.length;
                if (len > 0) {
                    for (int i = len - 1; i > -1; i--) {
                        File f = files[i];
                        if (isImgByName(f)) {
                            return f.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return null;
    }

    private boolean isImgByName(File file) {
        if (file != null) {
            String name = file.getName();
            if (!TextUtils.isEmpty(name)) {
                String nameStr = name.toLowerCase();
                // The match uses the ending alone, without a dot, after lower-casing.
                return nameStr.endsWith("jpg") || nameStr.endsWith("png") || nameStr.endsWith("jpeg");
            }
        }
        return false;
    }

    /**
     * Sets the list handed to the next opened album; the reference is stored as given.
     */
    public void setSelectList(ArrayList<String> selectList) {
        this.selectList = selectList;
    }
}
