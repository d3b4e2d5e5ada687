/*
 * Zoomable image view that sends taps, double taps and flings to a PhotoViewAttacherTouchListener.
 * A private GestureDetector sees every event in dispatchTouchEvent and turns flings into four
 * directions. The attacher's tap and double-tap listeners are set when the listener is set. The
 * listener also decides whether zoom and double-tap zoom are on.
 */
package cn.com.jalmevan.widget.photos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 可缩放的图片（chrisbanes PhotoView），把单击与滑动交给 PhotoViewAttacherTouchListener
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    /**
     * Null until it is set; every callback checks for null.
     */
    private PhotoViewAttacherTouchListener touchListener;
    /**
     * Runs alongside the attacher's own detection and sees each touch event first.
     */
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        // The return values of these callbacks are ignored, because dispatchTouchEvent discards
        // the detector's result.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 不可缩放时 attacher 不处理触摸，单击在这里回调
                if (!canZoom() && touchListener != null) touchListener.onSingleTap();
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Flings are reported only when the listener's isGesture() is true; e1 can be null
                // when the down event was not seen.
                if (touchListener == null || !touchListener.isGesture() || e1 == null || e2 == null) return false;
                float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
                // The larger axis wins; for example, dx = 120 and dy = -40 is horizontal, and dx >
                // 0 calls onRight.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) touchListener.onRight(); else touchListener.onLeft();
                } else {
                    if (dy > 0) touchListener.onDown(); else touchListener.onUp();
                }
                return false;
            }
        });
    }

    public void setPhotoViewAttacherTouchLListener(PhotoViewAttacherTouchListener listener) {
        this.touchListener = listener;
        // With no listener, zoom stays on; otherwise isScale() decides, and with zoom off taps
        // come from the detector above.
        setZoomable(listener == null || listener.isScale());
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (touchListener != null) touchListener.onSingleTap();
            }
        });
        // The library's default double-tap handling, wrapped below; the cast requires the
        // implementation to be a PhotoViewAttacher.
        final DefaultOnDoubleTapListener def = new DefaultOnDoubleTapListener((PhotoViewAttacher) getIPhotoViewImplementation());
        setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return def.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // && binds tighter than ||: if a listener is present and isDoubleZoom() is false,
                // the double tap is consumed without zooming; otherwise the default zoom runs.
                return touchListener != null && !touchListener.isDoubleZoom() || def.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return def.onDoubleTapEvent(e);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Feeds the detector before the attacher, whatever the attacher returns.
        gestureDetector.onTouchEvent(event);
        // 有监听时接住整个手势序列，滑动与单击才能识别
        return super.dispatchTouchEvent(event) || touchListener != null;
    }
}
