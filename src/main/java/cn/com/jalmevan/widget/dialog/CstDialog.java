/*
 * Confirmation dialog built from the cst_dialog layout in a transparent, title-less window. Taps
 * on the sure and cancel views are forwarded to one CstDialogOnClickListener, and calls are
 * skipped while none is set. The setters change texts, colours and visibility at any time after
 * construction. The cancel view and its divider are always shown or hidden together.
 */
package cn.com.jalmevan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.comlibs.R;

/**
 * iOS-style alert: title, hint and a sure / cancel button pair. The buttons only report the tap;
 * the caller dismisses.
 */
public class CstDialog extends Dialog {
    private TextView title, hint, sure, cancel;
    private View divider;
    private CstDialogOnClickListener listener;

    public CstDialog(Context context) {
        super(context, R.style.Transparent);
        // requestFeature must come before setContentView, because the window throws if features
        // are requested after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Replaces the theme's window background with transparent, so only the inflated layout
        // draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.cst_dialog);
        // These casts assume the layout's ids refer to TextViews. A mismatch fails here at
        // construction.
        title = (TextView) findViewById(R.id.cst_dialog_title);
        hint = (TextView) findViewById(R.id.cst_dialog_hint);
        sure = (TextView) findViewById(R.id.cst_dialog_sure);
        cancel = (TextView) findViewById(R.id.cst_dialog_cancel);
        divider = findViewById(R.id.cst_dialog_btn_divider);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set or replaced after
                // construction.
                if (listener != null) {
                    listener.onClickSure();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });
    }

    public void setSure(String text) {
        sure.setText(text);
    }

    /**
     * Restores both cancel and divider visibility, undoing an earlier setCancelGone.
     */
    public void setCancel(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the divider with the cancel view leaves the sure view alone without a stray
     * separator.
     */
    public void setCancelGone() {
        cancel.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * An empty title or hint is hidden.
     */
    public void setTitleImitateIos(String titleText, String hintText) {
        title.setText(titleText);
        // null counts as empty here, and setText(null) displays nothing, so either hides the view.
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        hint.setText(hintText);
        hint.setVisibility(TextUtils.isEmpty(hintText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes a resolved colour int, not a resource id.
     */
    public void setSureColor(int color) {
        sure.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancel.setTextColor(color);
    }

    public void setCstDialogOnClickListener(CstDialogOnClickListener listener) {
        this.listener = listener;
    }

    public interface CstDialogOnClickListener {
        void onClickSure();

        void onClickCancel();
    }
}
