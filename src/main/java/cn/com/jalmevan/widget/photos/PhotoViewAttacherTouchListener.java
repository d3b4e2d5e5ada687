/*
 * Callbacks that PhotoView calls for flings in four directions and for single taps; the three is*
 * methods gate flings, double-tap zoom and zooming.
 */
package cn.com.jalmevan.widget.photos;

/**
 * PhotoView 的手势回调；is* 决定是否响应滑动、双击放大与缩放
 */
public interface PhotoViewAttacherTouchListener {
    void onUp();

    void onRight();

    void onLeft();

    void onDown();

    void onSingleTap();

    boolean isGesture();

    boolean isDoubleZoom();

    boolean isScale();
}
