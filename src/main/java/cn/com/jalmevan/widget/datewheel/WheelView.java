/*
 * Vertical text picker. It draws items from an AbWheelAdapter around a fixed selection band and
 * turns finger drags into single-item steps. setCurrentItem is the only path that changes
 * currentItem: it rejects or wraps out-of-range indexes and notifies listeners only when the value
 * differs. scrollOffset shifts the drawn rows during a drag and is cleared on release, so rows
 * snap back to rest. Cyclic mode wraps both drawing and stepping, while non-cyclic mode stops at
 * the ends.
 */
package cn.com.jalmevan.widget.datewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮：上下拖动切换当前项，可循环
 */
public class WheelView extends View {
    /**
     * Five rows fit the measured height. onDraw paints one extra row above and below, seven in
     * all, so partly scrolled rows stay visible.
     */
    private static final int VISIBLE_ITEMS = 5;
    private AbWheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private final List<AbOnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Defaults to 18 sp, which also fixes the row height through getItemHeight.
        setValueTextSize(18);
    }

    public void setAdapter(AbWheelAdapter adapter) {
        this.adapter = adapter;
        // A new layout is needed because the measured width depends on the adapter's maximum
        // length. currentItem is kept as it was.
        requestLayout();
        invalidate();
    }

    public AbWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 越界时循环模式取模，否则忽略；值改变才通知监听
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or no items, every request is ignored.
        if (count <= 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo gives a non-negative index, e.g. -1 with 12 items gives ((-1 % 12)
            // + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (AbOnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    /**
     * 字号，单位 sp
     */
    public void setValueTextSize(int textSize) {
        // The size is converted from sp, so it follows the user's font scale as well as density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void addChangingListener(AbOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private float getItemHeight() {
        // The row height is twice the text size, so the text sits with half a line of space around
        // it.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an adapter, four characters are assumed. For example, 18 sp at density 3 is 54
        // px, so len 3 gives a width of 54 * 5 = 270 px and a height of 5 rows of 108 = 540 px.
        int len = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 1);
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * (len + 2)), widthMeasureSpec),
                resolveSize((int) (getItemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count <= 0) {
            return;
        }
        float itemHeight = getItemHeight();
        // The offset moves all rows with the finger while the two selection lines stay fixed.
        float centerY = getHeight() / 2f + scrollOffset;
        // The text is centred vertically on each row's centre, as in the other drawn widgets.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // In cyclic mode, rows past either end wrap to the other end, so the list looks
                // endless.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + baseline, paint);
            }
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, getHeight() / 2f - itemHeight / 2, getWidth(), getHeight() / 2f - itemHeight / 2, paint);
        canvas.drawLine(0, getHeight() / 2f + itemHeight / 2, getWidth(), getHeight() / 2f + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parent scroll containers from stealing the drag once it begins.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on down is what makes the later MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // 每拖过一项高度，当前项移动一格（向下拖为上一项）
                float itemHeight = getItemHeight();
                // A step happens each time the offset reaches half a row. For example, with 108 px
                // rows, a 60 px downward drag makes the offset 60 ≥ 54, so currentItem drops by
                // one and the offset becomes 60 - 108 = -48. The new centre row then sits slightly
                // above rest until further movement.
                while (Math.abs(scrollOffset) >= itemHeight / 2) {
                    int step = scrollOffset > 0 ? -1 : 1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    // If setCurrentItem refused the step, at the end of a non-cyclic list or with
                    // no items, the offset is cleared and the loop exits. Otherwise it would never
                    // terminate.
                    if (before == currentItem) {
                        scrollOffset = 0;
                        break;
                    }
                    scrollOffset += step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling discards the partial offset, so rows snap back and
                // currentItem stays where the drag left it.
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
