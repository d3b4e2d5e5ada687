/*
 * Wraps a content view in a focusable popup that closes on outside touches and shows it with slide
 * animations either below an anchor or directly above it. The height used to place it above the
 * anchor is either passed in or read from the content view after its first layout. backgroundAlpha
 * dims the host Activity's window while the popup is open.
 */
package cn.com.jalmevan.widget.popupwindow;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.com.comlibs.R;

public class CstPopupwindow extends PopupWindow {
    private View view;
    private Activity context;
    private int height;

    public CstPopupwindow(View view) {
        super(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        init(view);
    }

    /**
     * The height here sets only the field used by showAsPopUp; the window itself stays
     * WRAP_CONTENT, and a non-zero value skips measuring.
     */
    public CstPopupwindow(int hight, View view) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.height = hight;
        init(view);
    }


    /**
     * Unlike the constructor above, the height goes to the window and the field stays 0, so init
     * measures it later.
     */
    public CstPopupwindow(View view, int hight) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, hight);
        init(view);
        // Must follow init, which would otherwise reset the background to transparent.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60000000")));
    }


    public CstPopupwindow(View view, int hight, int width) {
        super(view, width, hight);
        init(view);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60000000")));
    }

    /**
     * init is not called here, so view and context stay unset until a subclass calls it.
     */
    protected CstPopupwindow() {
        super();
    }

    protected void init(View view) {
        this.view = view;
        // The view must belong to an Activity, or this cast throws.
        context = (Activity) view.getContext();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // Until the posted task runs after layout, height stays 0 and showAsPopUp places the
        // popup's top at the anchor's top.
        if (height == 0) {
            this.view.post(new Runnable() {
                @Override
                public void run() {
                    height = view.getHeight();
                }
            });
        }
    }

    public void showAsDropDownFromTop(View anchor) {
        setAnimationStyle(R.style.AnimationFromTop);
        showAsDropDown(anchor, 0, 1);
    }

    public void showAsDropDownFromBottom(View anchor) {
        setAnimationStyle(R.style.AnimationFromButtom);
        showAsDropDown(anchor, 0, 0);
    }

    private int getStatusBarHeight() {
        return Math.round(25f * Resources.getSystem().getDisplayMetrics().density);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    public void showAsPopUp(View anchor, int xoff, int yoff) {
        setAnimationStyle(R.style.AnimationFromButtom);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Anchor top at y=800 with height 300 puts the popup's top at 500, so its bottom meets the
        // anchor's top.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] + xoff, location[1] - height + yoff);
        update();
    }

    public void showAsPopUp(View anchor) {
        showAsPopUp(anchor, 0, 0);
    }
}
