/*
 * ViewPager subclass for the carousel. setIsScrollable only forwards its flag to the inherited
 * setViewPagerSlidEnabled.
 */
package cn.com.jalmevan.widget.autoslideview;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.jalmevan.widget.photos.ControlSlipViewPager;

/**
 * 轮播用 ViewPager，可关闭滑动
 */
public class CstAutoSlideViewPager extends ControlSlipViewPager {

    public CstAutoSlideViewPager(Context context) {
        super(context);
    }

    public CstAutoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScrollable(boolean isScrollable) {
        // All behaviour for the flag lives in the parent class.
        setViewPagerSlidEnabled(isScrollable);
    }
}
