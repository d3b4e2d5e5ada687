/*
 * Dialog shell with a transparent, title-less window that hosts any caller view. showBottom and
 * showCenter choose gravity and width; the bottom variant also sets a slide animation. Both then
 * go through the private show, which sets the content and window size before displaying.
 */
package cn.com.jalmevan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.comlibs.R;

/**
 * Dialog that shows a caller's view at the bottom or in the centre; each show replaces the
 * content.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        this(context, true);
    }

    public MyDialog(Context context, boolean cancelable) {
        super(context, R.style.Transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Controls back-key and outside-touch dismissal.
        setCancelable(cancelable);
    }

    /**
     * Full width at the bottom, sliding in.
     */
    public void showBottom(View view) {
        // The animation style remains on the window, so a later showCenter on the same dialog also
        // uses it.
        getWindow().setWindowAnimations(R.style.BottomAnimStyle);
        show(view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showCenter(View view) {
        show(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void show(View view, int gravity, int width) {
        // A view can have only one parent. Detaching it first lets the same view be shown again,
        // which setContentView would otherwise reject with IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        Window window = getWindow();
        window.setGravity(gravity);
        // Removes the decor view's default padding so a MATCH_PARENT width reaches both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Attributes are applied before show so the first frame already has the chosen size and
        // gravity.
        window.setAttributes(lp);
        show();
    }
}
