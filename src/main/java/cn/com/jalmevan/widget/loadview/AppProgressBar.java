/*
 * Shows a spinning ring centred in a frame. The ring is a CircularProgressDrawable shown in an
 * inner ImageView, and the public methods start or stop it, report whether it runs, set its
 * colours, or hide the inner view.
 */
package cn.com.jalmevan.widget.loadview;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Circular loading indicator: a spinning ring drawn in an inner view, centred in this frame.
 */
public class AppProgressBar extends FrameLayout {
    private ImageView inner;
    /**
     * The ring itself; start, stop, isLoading and the colours all act on this one drawable.
     */
    private CircularProgressDrawable drawable;

    public AppProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called only from the constructor; the ImageView wraps the drawable's size and is centred in
     * the frame.
     */
    private void init(Context context) {
        drawable = new CircularProgressDrawable(context);
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        inner = new ImageView(context);
        inner.setImageDrawable(drawable);
        addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startAnimation() {
        drawable.start();
    }

    public void stopAnimation() {
        drawable.stop();
    }

    /**
     * True between startAnimation and stopAnimation.
     */
    public boolean isLoading() {
        return drawable.isRunning();
    }

    /**
     * Colour resource ids, used in turn as the ring colour.
     */
    public void setColorSchemeResources(int... colorResIds) {
        // Resolves each resource id into a colour value, in the same order.
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        drawable.setColorSchemeColors(colors);
    }

    /**
     * Hides or shows only the ring; the frame keeps its own visibility and size.
     */
    public void setInnerVisibility(int visibility) {
        inner.setVisibility(visibility);
    }
}
