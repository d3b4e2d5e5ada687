/*
 * A load-state panel that inflates one layout and shows any mix of a progress bar, an exception
 * area and a no-data message. Callers switch states through setVisible, which also hides the whole
 * panel when no state is shown. Tapping the exception area calls the registered reload listener.
 * The other setters restyle the child views and do nothing when that view was not found.
 */
package cn.com.jalmevan.widget.loadview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.comlibs.R;

public class CstLoadView extends LinearLayout {
    private TextView noData;
    private TextView noDataBtn;
    private AppProgressBar progressBar;
    private LinearLayout exception;
    private ImageView reLoad;
    private OnReloadListener reLoadListener;
    private View contentLayout;
    private Context context;

    /**
     * Reacts only to taps on the exception area, and only once a reload listener has been set; any
     * other click does nothing.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_exception && reLoadListener != null) {
                reLoadListener.reLoad();
            }
        }
    };

    public CstLoadView(Context context) {
        super(context);
        init(context);
    }

    public CstLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Pins the no-data text and the progress bar to the top, centred horizontally, 20 dp below the
     * top edge.
     */
    public void onTop() {
        setChild(noData);
        setChild(progressBar);
    }

    private void setChild(View v) {
        if (v == null) {
            return;
        }
        // The cast requires the view's layout params to be FrameLayout.LayoutParams, so the view
        // must sit in a FrameLayout; anything else throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.topMargin = DisplayUtils.dip2px(20);
        v.setLayoutParams(lp);
    }

    /**
     * With a null context nothing is inflated, so every child field stays null, the null-checked
     * setters do nothing and the is-checks return false.
     */
    private void init(Context context) {
        this.context = context;
        if (context != null) {
            // Inflated without a parent, then added to this layout.
            contentLayout = LayoutInflater.from(context).inflate(R.layout.cst_load_view, null);
            addView(contentLayout);
            initView(contentLayout);
            setOnClick();
        }
    }

    private void initView(View view) {
        noData = (TextView) view.findViewById(R.id.app_load_no_data);
        noDataBtn = (TextView) view.findViewById(R.id.app_load_no_data_btn);
        progressBar = (AppProgressBar) view.findViewById(R.id.app_progress);
        exception = (LinearLayout) view.findViewById(R.id.app_exception);
        // Unlike the other children, the progress bar is used here without a null check, so the
        // layout must contain it.
        progressBar.setColorSchemeResources(Constant.MD_RF_COLOR);
    }

    private void setOnClick() {
        exception.setOnClickListener(clickListener);
    }

    /**
     * A null string leaves the current text unchanged.
     */
    public void setNoDataContent(String noDataString) {
        if (noDataString != null && noData != null) {
            noData.setText(noDataString);
        }
    }

    /**
     * Each flag controls its own child, so several states can show at once. For example, (true,
     * false, false) shows only the progress bar and keeps this panel VISIBLE, while (false, false,
     * false) hides every child and sets the panel to GONE.
     */
    public void setVisible(boolean isProgressBar, boolean isException, boolean isNoData) {
        setViewVisible(progressBar, isProgressBar);
        setViewVisible(exception, isException);
        setViewVisible(noData, isNoData);
        if (isProgressBar || isException || isNoData) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * Hidden children become INVISIBLE rather than GONE, so they keep their space in the layout;
     * the progress bar also gets its inner visibility set to match.
     */
    private void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
                if (view instanceof AppProgressBar) {
                    ((AppProgressBar) view).setInnerVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(View.INVISIBLE);
                if (view instanceof AppProgressBar) {
                    ((AppProgressBar) view).setInnerVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setProgressBackgroudColor(int color) {
        if (progressBar != null) {
            progressBar.setBackgroundColor(color);
        }
    }

    public interface OnReloadListener {
        void reLoad();
    }

    public void setOnReLoadListener(OnReloadListener listener) {
        this.reLoadListener = listener;
    }


    public void setNoDataBackgroundResource(int resid) {
        if (noData != null) {
            noData.setBackgroundResource(resid);
        }
    }

    public void setNoDataBackgroundColor(int color) {
        if (noData != null) {
            noData.setBackgroundColor(color);
        }
    }

    public void setExceptionBackgroundResource(int resid) {
        if (exception != null) {
            exception.setBackgroundResource(resid);
        }
    }

    public void setExceptionBackgroundColor(int color) {
        if (exception != null) {
            exception.setBackgroundColor(color);
        }
    }

    public void setReloadBackgroundColor(int color) {
        if (reLoad != null) {
            reLoad.setBackgroundColor(color);
        }
    }

    public void setReloadBackgroundResource(int resid) {
        if (reLoad != null) {
            reLoad.setBackgroundResource(resid);
        }
    }

    /**
     * 设置字
     *
     * @param text
     * @param resourceId
     */
    public void setNoDataMsg(String text, int resourceId) {
        if (noData != null) {
            // A null text clears the message instead of keeping the old one.
            if (text == null) {
                text = "";
            }
            noData.setText(text);

            // A positive resource id puts that drawable above the text, sized to its minimum width
            // and height. Zero or a negative id clears all compound drawables.
            if (resourceId > 0) {
                Drawable image = context.getResources().getDrawable(
                        resourceId);
                if (image != null) {
                    image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                    noData.setCompoundDrawables(null, image, null, null);
                }
            } else {
                noData.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    public void setNoDataBtn(String txt, OnClickListener listener) {
        // Null or empty text hides the button. The text and the listener are set only when text
        // is given.
        if (!TextUtils.isEmpty(txt)) {
            NoNullUtils.setText(noDataBtn, txt);
            NoNullUtils.setVisible(noDataBtn, true);
            NoNullUtils.setOnClickListener(noDataBtn, listener);
        } else {
            NoNullUtils.setVisible(noDataBtn, false);
        }
    }


    /**
     * Return the child views for direct changes; each is null when nothing was inflated.
     */
    public TextView getNoData() {
        return noData;
    }

    public AppProgressBar getProgressBar() {
        return progressBar;
    }

    public LinearLayout getException() {
        return exception;
    }

    /**
     * Checks only the child's own visibility, not whether this panel is shown.
     */
    public boolean isProgressbar() {
        return (progressBar != null && progressBar.getVisibility() == VISIBLE);
    }

    public boolean isNoData() {
        return (noData != null && noData.getVisibility() == VISIBLE);
    }

    public boolean isException() {
        return (exception != null && exception.getVisibility() == VISIBLE);

    }

    /**
     * Removes any image set by setNoDataMsg and leaves the text.
     */
    public void clearNoDataImg() {
        if (noData != null) {
            noData.setCompoundDrawables(null, null, null, null);
        }
    }
}
