/*
 * Overlay for one photo page that shows either a progress bar or a reload icon, and collapses to
 * GONE when neither is wanted. The adapter drives it through setVisible and setOnReLoadListener; a
 * tap anywhere on the view switches to the progress bar and runs the reload callback 200 ms later.
 */
package cn.com.jalmevan.widget.photos;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.jalmevan.widget.loadview.AppProgressBar;
import cn.com.comlibs.R;

/**
 * 显示进度或者显示居中重新加载按钮的view
 */
public class PhotosLoadView extends LinearLayout {
    private View contentLayout;
    private OnReloadListener onReLoadListener;
    private AppProgressBar progressBar;
    private ImageView reLoad;
    /**
     * Created in each constructor, so delayed callbacks run on the thread that built the view.
     */
    private Handler handler ;

    public PhotosLoadView(Context context) {
        super(context);
        handler = new Handler();
        init(context);
    }

    public PhotosLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        init(context);
    }

    public PhotosLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        init(context);
    }

    private void init(Context context) {
        if (context != null) {
            // Inflated without a parent and then added as this layout's child; with a null context
            // nothing is inflated and the child fields stay null.
            contentLayout = LayoutInflater.from(context).inflate(R.layout.photos_loadview_layout, null);
            addView(contentLayout);
            initView(contentLayout);
        }
    }

    private void initView(View layout) {
        progressBar = (AppProgressBar) layout.findViewById(R.id.app_progress);
        reLoad = (ImageView) layout.findViewById(R.id.photos_reload);
    }

    public void setVisible(boolean progressBarVisible, boolean reLoadVisible) {
        setViewVisible(progressBar, progressBarVisible);
        setViewVisible(reLoad, reLoadVisible);
        // Both false hides the whole view; e.g. after a successful load, setVisible(false, false)
        // leaves the image uncovered.
        if (!progressBarVisible && !reLoadVisible) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    private void setViewVisible(View v, boolean isVisible) {
        if (v != null) {
            if (isVisible) {
                // The progress bar is shown or hidden through setInnerVisibility, while other
                // views turn INVISIBLE and keep their space.
                if (v instanceof AppProgressBar){
                    ((AppProgressBar)v).setInnerVisibility(VISIBLE);
                }else{
                    v.setVisibility(VISIBLE);
                }
            } else {
                if (v instanceof AppProgressBar){
                    ((AppProgressBar)v).setInnerVisibility(GONE);
                }else{
                    v.setVisibility(INVISIBLE);
                }
            }
        }
    }

    public void setOnReLoadListener(final OnReloadListener onReLoadListener) {
        this.onReLoadListener = onReLoadListener;
        if (onReLoadListener != null && contentLayout != null) {
            // The click listener covers the whole view, not only the reload icon, and is set only
            // after a layout was inflated.
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shows progress at once, then waits 200 ms before reloading, so the spinner
                    // appears before the load starts.
                    setVisible(true, false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onReLoadListener.onReload();
                        }
                    }, 200);
                }
            });
        }
    }

    public interface OnReloadListener {
        public void onReload();
    }
}
