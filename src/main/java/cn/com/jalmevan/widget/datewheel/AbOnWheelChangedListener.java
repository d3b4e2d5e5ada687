/*
 * WheelView calls this with the previous and the new item index.
 */
package cn.com.jalmevan.widget.datewheel;

/**
 * 滚轮当前项变化的监听
 */
public interface AbOnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
