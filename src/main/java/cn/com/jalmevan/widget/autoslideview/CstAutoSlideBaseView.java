/*
 * Adds a position-aware click callback and page-change listener access on top of the inherited
 * carousel. Item clicks arrive through the inherited onClickItem hook. The listener is called only
 * when one is set and the inherited realSize is positive. Subclasses must also supply image width
 * and height.
 */
package cn.com.jalmevan.widget.autoslideview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片轮播基类：轮播、指示点与自动播放沿用 CstADSlideBaseView，点击回调为 (位置, 数据)
 */
public abstract class CstAutoSlideBaseView<T> extends CstADSlideBaseView<T> {
    private OnItemClickListener<T> onItemClickListener;

    public CstAutoSlideBaseView(Context context) {
        super(context);
    }

    public CstAutoSlideBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CstAutoSlideBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract int getImageWidth();

    protected abstract int getImageHeight();

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    /**
     * Registers directly on the inherited viewPager, so callers see raw pager positions rather
     * than wrapped item positions.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.removeOnPageChangeListener(listener);
    }

    @Override
    protected void onClickItem(View view, T model) {
        // The realSize check prevents division by zero. Pager positions may exceed the data size,
        // so the modulo maps them back, e.g. current item 7 with realSize 3 reports position 1.
        // The model argument is forwarded unchanged.
        if (onItemClickListener != null && realSize > 0) {
            onItemClickListener.onClickItem(viewPager.getCurrentItem() % realSize, model);
        }
    }

    public interface OnItemClickListener<T> {
        void onClickItem(int position, T model);
    }
}
