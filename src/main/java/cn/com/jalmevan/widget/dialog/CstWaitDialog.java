/*
 * Reusable wait dialog in a transparent, title-less window. show(msg, showProgress, listener)
 * configures the message, spinner and cancel listener, then shows the dialog or updates it.
 * delayCancel schedules cancel through a Handler, and any later show or delayCancel removes that
 * schedule first. dismiss stops the spinner before closing, which covers both dismiss and cancel.
 */
package cn.com.jalmevan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.jalmevan.widget.loadview.AppProgressBar;
import cn.com.comlibs.R;

/**
 * Small wait dialog with a spinner and a message.
 */
public class CstWaitDialog extends Dialog {
    /**
     * Bound to the Looper of the thread that builds the dialog, so delayed cancels run on that
     * thread.
     */
    private final Handler handler = new Handler();
    private TextView msgView;
    private AppProgressBar progressBar;
    private final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking isShowing makes a delayed run after a manual close do nothing. cancel()
            // also calls the OnCancelListener given to show.
            if (isShowing()) {
                cancel();
            }
        }
    };

    public CstWaitDialog(Context context) {
        super(context, R.style.Transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.cst_wait_dialog);
        msgView = (TextView) findViewById(R.id.cst_wait_dialog_msg);
        progressBar = (AppProgressBar) findViewById(R.id.app_progress);
    }

    /**
     * Shows msg, or updates the message of a dialog already showing; a pending delayCancel is
     * dropped.
     */
    public void show(String msg, boolean showProgress, DialogInterface.OnCancelListener cancelListener) {
        handler.removeCallbacks(cancelRunnable);
        msgView.setText(msg);
        // null and "" both hide the message line, leaving the spinner alone.
        msgView.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // Passing null clears a listener left from an earlier show.
        setOnCancelListener(cancelListener);
        if (!isShowing()) {
            show();
        }
        // startAnimation is skipped when isLoading already reports it running.
        if (showProgress && !progressBar.isLoading()) {
            progressBar.startAnimation();
        }
    }

    /**
     * Closes the dialog after ms milliseconds.
     */
    public void delayCancel(int ms) {
        // Each call drops any earlier pending cancel, so only the last delay counts, e.g.
        // delayCancel(3000) then delayCancel(500) closes after 500 ms.
        handler.removeCallbacks(cancelRunnable);
        handler.postDelayed(cancelRunnable, ms);
    }

    @Override
    public void dismiss() {
        // Dialog.cancel ends by calling dismiss, so the spinner stops on both paths.
        progressBar.stopAnimation();
        super.dismiss();
    }
}
