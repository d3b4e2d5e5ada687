/*
 * Flow layout. onMeasure and onLayout walk the children in order with the same rule: a new row
 * starts when the next child's margin box would pass the content width. Each row is as tall as its
 * tallest child, and gone children take no space. Margins work because the generateLayoutParams
 * overrides always produce MarginLayoutParams. setAdapter rebuilds the children from a
 * FlowSimpleAdapter.
 */
package cn.com.jalmevan.widget.flowviewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，放不下时换行
 */
public class FlowViewGroup extends ViewGroup {

    public FlowViewGroup(Context context) {
        super(context);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces all children with one view per adapter item.
     */
    public void setAdapter(FlowSimpleAdapter<?> adapter) {
        // The adapter is not kept, so data changes need another setAdapter call to show.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width, every child goes on a single row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChildWithMargins subtracts this view's padding and the child's margins from
            // the parent spec. It needs MarginLayoutParams, which checkLayoutParams enforces.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test puts a child wider than the row on a row of its own rather than
            // leaving an empty row first. Example: with a content width of 300 and three children
            // of 120, the first two make 240, but 360 would overflow, so the third starts row two.
            if (!unbounded && x > 0 && x + cw > maxWidth) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += cw;
            // The measured width is that of the widest row, not the offered width.
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, ch);
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right content edge in this view's coordinates. Because x starts at
        // paddingLeft, the wrap test matches onMeasure's test against the width minus both
        // paddings.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + cw > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child is placed inside its slot, offset by its own left and top margins.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Views passed with other params are converted through generateLayoutParams(LayoutParams),
        // so the cast in measure and layout holds.
        return p instanceof MarginLayoutParams;
    }
}
