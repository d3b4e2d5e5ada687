/*
 * Shows a custom toast. Each public method forwards to show, which inflates a fresh layout, fills
 * the icon and two texts, cancels the previous toast and shows a short one. Only the latest toast
 * is kept, so a new call replaces the one on screen.
 */
package cn.com.jalmevan.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.comlibs.R;

/**
 * Toast with an optional icon, a text beside or below it, and an optional line below. Every set
 * call shows the toast, replacing the one showing.
 */
public class CstToast {
    private final Context context;
    /**
     * The last toast shown; it is kept only so that the next call can cancel it.
     */
    private Toast toast;

    public CstToast(Context context) {
        this.context = context;
    }

    /**
     * position is the toast's gravity.
     */
    public void setContent(int position, int imgRes, String text, String belowImgText) {
        // The icon and text are laid out side by side, and position is passed to Toast.setGravity
        // with zero offsets.
        show(position, LinearLayout.HORIZONTAL, imgRes, text, belowImgText);
    }

    public void setHorizontalContent(int imgRes, String text, String belowImgText) {
        show(Gravity.CENTER, LinearLayout.HORIZONTAL, imgRes, text, belowImgText);
    }

    public void setHorizontalContent(int imgRes, String text) {
        show(Gravity.CENTER, LinearLayout.HORIZONTAL, imgRes, text, null);
    }

    public void setHorizontalContent(String text) {
        // imgRes 0 hides the icon.
        show(Gravity.CENTER, LinearLayout.HORIZONTAL, 0, text, null);
    }

    public void setHorizontalContent(int imgRes) {
        show(Gravity.CENTER, LinearLayout.HORIZONTAL, imgRes, null, null);
    }

    /**
     * Icon above the text.
     */
    public void setVerticalContent(int imgRes, String text) {
        show(Gravity.CENTER, LinearLayout.VERTICAL, imgRes, text, null);
    }

    /**
     * A new view is inflated on every call, so no state carries over between toasts.
     */
    private void show(int gravity, int orientation, int imgRes, String text, String belowText) {
        View view = LayoutInflater.from(context).inflate(R.layout.cst_toast, null);
        ((LinearLayout) view.findViewById(R.id.cst_toast_content)).setOrientation(orientation);
        ImageView img = (ImageView) view.findViewById(R.id.cst_toast_img);
        // Only positive resource ids are shown; 0 or a negative id hides the icon.
        if (imgRes > 0) {
            img.setImageResource(imgRes);
        } else {
            img.setVisibility(View.GONE);
        }
        // A null or empty text hides its TextView, so an icon-only toast shows no blank lines.
        setText((TextView) view.findViewById(R.id.cst_toast_text), text);
        setText((TextView) view.findViewById(R.id.cst_toast_below), belowText);
        // Cancelling first keeps rapid calls from queueing toasts one after another.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Sets the text even when hiding the view, so an older value cannot show later.
     */
    private void setText(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
