/*
 * Shows a list of items as full-screen swipeable pages, with subclasses supplying the adapter,
 * each page's image URL and the page-change behaviour. onCreate builds the pager and the item
 * list, hands that list to the subclass adapter, fills it from the arguments and jumps to the
 * starting page. The adapter and the fragment hold the same list, so the refill in onCreate and
 * removeItem change what the pager shows once notifyDataSetChanged runs. onSaveImg finds the
 * current page's view by its position tag, asks for storage permission and writes the shown
 * drawable to a file named after its URL.
 */
package cn.com.jalmevan.widget.photos;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.BitmapUtils;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.dialog.CstWaitDialog;
import cn.com.jalmevan.widget.toast.AlyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图显示的页面
 */
public abstract class PhotosBaseFragment<T> extends BaseFragment implements
        PhotoViewAttacherTouchListener {
    /**
     * Prefix that getImageName strips from image URLs before taking the last path segment.
     */
    private final String domain = "http://";
    protected List<T> list;
    protected PhotosBasePagerAdapter pagerAdapter;
    protected ControlSlipViewPager viewPager;
    /**
     * Item count read from the arguments in onCreate; subclasses show it as the total in the
     * "n/size" title.
     */
    protected int size;
    /**
     * Starting page from the "key-int" argument; Bundle.getInt gives 0 when the key is absent.
     */
    protected int defaultPosition;
    protected CstWaitDialog waitDialog;

    /**
     * No layout resource is given here; initView returns the pager created in onCreate instead.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return viewPager;
    }

    /**
     * Replaces the list's contents rather than the list object, because the adapter holds this
     * same instance; a null argument leaves both the list and the pager untouched.
     */
    private void addDateNotifyDataSetChanged(List<T> date) {
        if (date != null && list != null) {
            list.clear();
            list.addAll(date);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitDialog = new CstWaitDialog(getActivity());
        // The list must exist before getAdapter runs, since subclasses pass this instance to their
        // adapter.
        list = new ArrayList<T>();
        viewPager = new ControlSlipViewPager(getActivity());
        pagerAdapter = getAdapter();
        if (pagerAdapter != null) {
            // The fragment receives the touch callbacks that the adapter attaches to every
            // PhotoView it creates.
            pagerAdapter.setTouchListener(this);
            viewPager.setAdapter(pagerAdapter);
            // onPageChangeListener is set by a field initializer, so it is already non-null when
            // onCreate runs.
            viewPager.setOnPageChangeListener(onPageChangeListener);
        }
        Bundle bundle = getArguments();
        List<T> temp = null;
        if (bundle != null) {
            defaultPosition = bundle.getInt("key-int");
            // Unchecked cast; the "key-list" extra must hold a serializable List of this
            // fragment's item type.
            temp = (List<T>) bundle.getSerializable("key-list");
        }
        addDateNotifyDataSetChanged(temp);
        if (temp != null) {
            size = temp.size();
        }
        // Only jumps when the start index is inside the adapter's range; e.g. with 3 items and
        // defaultPosition 5 the pager stays on page 0 and keeps its default background.
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() > defaultPosition) {
            viewPager.setBackgroundColor(Color.BLACK);
            viewPager.setCurrentItem(defaultPosition);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Hands the selection to the subclass hook, which updates the title and intro text.
            PhotosBaseFragment.this.onPageSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Forwards only when hosted by PhotosBaseActivity; under any other activity it does nothing.
     */
    protected void setIntro(String intro) {
        if (getActivity() != null && getActivity() instanceof PhotosBaseActivity) {
            ((PhotosBaseActivity) getActivity()).setIntro(intro);
        }
    }

    protected void onAminBottom2Top() {
        if (getActivity() != null && getActivity() instanceof PhotosBaseActivity) {
            ((PhotosBaseActivity) getActivity()).onAminBottom2Top();
        }
    }

    protected void notifyDataSetChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    protected abstract PhotosBasePagerAdapter getAdapter();

    protected abstract String getCurrentImgUrl(int position);

    protected abstract void onPageSelected(int position);

    protected abstract boolean isIntro();

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public T getItem(int position) {
        if (list != null && position > -1 && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    /**
     * 保存图片
     */
    public void onSaveImg() {
        if (viewPager != null) {
            final int currentPosition = viewPager.getCurrentItem();
            // The adapter tags each page view with its position, so the current item finds the
            // visible page; the boxed Integer tag is matched by equals.
            View view = viewPager.findViewWithTag(currentPosition);
            if (view != null && view instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) view;
                int count = layout.getChildCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        View child = layout.getChildAt(i);
                        if (child != null && child instanceof PhotoView) {
                            PhotoView img = (PhotoView) child;
                            final Drawable drawable = img.getDrawable();
                            // The drawable stays null until the image has loaded, so the user is
                            // asked to try again later.
                            if (drawable == null) {
                                AlyToast.showWarningToast("图片未加载完成，请稍候再试");
                            } else {
                                // Saving waits for storage permission, and a refusal does nothing;
                                // currentPosition is captured so the file is named after the page
                                // that was current when saving started.
                                RunTimePermissionUtils.onStorage(getActivity(), new PermissionCallback() {
                                    @Override
                                    public void onPermissionSucess() {
                                        if (BitmapUtils.onSave(drawable, getImageName(getCurrentImgUrl(currentPosition)))) {
                                            AlyToast.show("图片保存在" + Constant.IMAGE_PATH);
                                        } else {
                                            AlyToast.showWarningToast("图片保存失败");
                                        }
                                    }

                                    @Override
                                    public void onPermissionFailure() {

                                    }


                                });
                            }
                        }
                    }
                }
            }

        }
    }

    private String getImageName(String url) {
        String name;
        if (!TextUtils.isEmpty(url)) {
            name = url.replace(domain, "");
            String[] para = name.split("/");
            if (para != null && para.length > 0) {
                name = para[para.length - 1];
            }
        } else {
            name = System.currentTimeMillis() + ".jpg";
        }
        return name;
    }

    /**
     * Out-of-range positions are ignored; size keeps the count read in onCreate.
     */
    public void removeItem(int position) {
        if (list != null && position > -1 && list.size() > position) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }
    /**
     * Empty hooks that subclasses may override for orientation changes.
     */
    protected void onScreenLandscape() {

    }
    protected void onScreenPortait() {

    }
}
