/*
 * Declares a page indicator that follows ViewPager page changes and can be bound to a pager, moved
 * to an item, and refreshed.
 */
package cn.com.jalmevan.widget.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 设置viewpage
     * @param view
     */
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
