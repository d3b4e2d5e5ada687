/*
 * Builds one page per list entry for the photo pager, each inflated from a layout holding a
 * PhotoView and a PhotosLoadView. instantiateItem tags the page with its position, attaches the
 * shared touch listener and starts loading the subclass-supplied URL through loadImage. The load
 * result hides the load view on success or shows its reload button on failure, and tapping the
 * load view loads the same URL again. Returning POSITION_NONE makes every page rebuild on
 * notifyDataSetChanged.
 */
package cn.com.jalmevan.widget.photos;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.comlibs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter
 */
public abstract class PhotosBasePagerAdapter<T> extends PagerAdapter {
    protected List<T> list;
    protected List<Boolean> successList;
    protected Context context;
    private PhotoViewAttacherTouchListener mTouchListener;
    private OnReloadListener onReloadListener;

    /**
     * The list is kept by reference, so changes its owner makes show here after
     * notifyDataSetChanged.
     */
    public PhotosBasePagerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        successList = new ArrayList<Boolean>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated views themselves, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; layout params are supplied when the container adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.big_img_layout, null);
        if (view != null) {
            final String url = getCurrentImgUrl(position);
            final PhotoView img = (PhotoView) view.findViewById(R.id.big_img_photoview);
            final PhotosLoadView loadView = (PhotosLoadView) view.findViewById(R.id.big_img_loadview);
            // The position tag lets the owning fragment find the current page with
            // findViewWithTag.
            view.setTag(position);
            container.addView(view);
            if (img != null) {
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setPhotoViewAttacherTouchLListener(mTouchListener);
                img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                onLoad(img, loadView, url);
                setOnReloadListener(loadView, new PhotosLoadView.OnReloadListener() {

                    @Override
                    public void onReload() {
                        // A null URL also notifies the adapter-level listener set through
                        // setOnReloadListener(OnReloadListener); the load is retried either way.
                        if (url == null) {
                            if (onReloadListener != null) {
                                onReloadListener.onReload();
                            }
                        }
                        onLoad(img, loadView, url);
                    }
                });
            }
            return view;
        }
        // When inflation gives no view, the container itself is returned as the page object.
        return container;
    }

    protected abstract String getCurrentImgUrl(int position);

    private void onLoad(final PhotoView img, final PhotosLoadView loadView, String url) {
        loadImage(img, url, new OnLoadImageListener() {

            @Override
            public void loadResult(boolean isSuccess) {
                // Success hides both indicators, which collapses the load view to GONE; failure
                // leaves only the reload button visible.
                if (isSuccess) {
                    setLoadView(loadView, false, false);
                } else {
                    setLoadView(loadView, false, true);
                }
            }
        });
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so position tags and URLs follow the list after an item is removed.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setTouchListener(PhotoViewAttacherTouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    protected void setText(TextView t, String text) {
        // Null or empty text leaves the view's current text unchanged.
        if (t != null && !TextUtils.isEmpty(text)) {
            t.setText(text);
        }
    }

    protected void setLoadView(PhotosLoadView layout, boolean progressBarVisible, boolean reLoadVisible) {
        if (layout != null) {
            layout.setVisible(progressBarVisible, reLoadVisible);
        }
    }

    protected void setOnReloadListener(PhotosLoadView loadView, PhotosLoadView.OnReloadListener onReloadListener) {
        if (loadView != null) {
            loadView.setOnReLoadListener(onReloadListener);
        }
    }

    /**
     * Overridable hook; the load view only changes once loadListener receives a result.
     */
    protected void loadImage(PhotoView img, String url, OnLoadImageListener loadListener) {
        LoadUtils.loadImage(img, url, loadListener);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        public void onReload();
    }

    public interface OnLoadImageListener {
        public void loadResult(boolean isSuccess);
    }
}
