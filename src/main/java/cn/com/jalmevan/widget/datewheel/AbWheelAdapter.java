package cn.com.jalmevan.widget.datewheel;

/**
 * Adapter接口
 */
public interface AbWheelAdapter {

    /**
     * 获取 Items 的数量
     *
     * @return Items的数量
     */
    int getItemsCount();

    /**
     * 返回某个位置的Item内容
     *
     * @param index
     *            索引
     * @return item内容
     */
    String getItem(int index);

    /**
     * 返回内容在滚动列表中的长度
     *
     * @return maximum length
     */
    int getMaximumLength();
}
