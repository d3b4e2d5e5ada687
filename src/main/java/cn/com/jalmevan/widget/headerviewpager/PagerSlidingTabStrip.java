/*
 * Shows one tab per ViewPager page in a horizontally scrolling strip. setViewPager builds a
 * TextView tab for each adapter title, and tapping a tab selects that page. A page listener keeps
 * currentPosition in step with the pager. updateTabStyles restyles the tabs from currentPosition,
 * and onDraw draws an underline below the tab at that index.
 */
package cn.com.jalmevan.widget.headerviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（页标题），点击切页，选中标签加粗并画下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds the tab views in page order, so child index i is page i; onPageSelected and onDraw
     * both rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Index of the selected page; it is shared by updateTabStyles and onDraw.
     */
    private int currentPosition;
    private Typeface selectTypeface = Typeface.DEFAULT_BOLD;
    private int selectStyle = Typeface.BOLD;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width when the tabs are narrower than it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and onDraw is needed here to draw the underline.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setColor(Color.parseColor("#4F94EF"));
    }

    /**
     * Typeface and style of the selected tab; the others use the normal typeface.
     */
    public void setTypefaceSelect(Typeface typeface, int style) {
        selectTypeface = typeface;
        selectStyle = style;
        updateTabStyles();
    }

    /**
     * Must be called after the pager has its adapter, because the tabs are built only here, from
     * the adapter's count and titles at the time of the call.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so that the selected tab's left edge is at the strip's left, as far
                    // as the scroll range allows.
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
        // Copies the pager's page before the tabs are built, so the first styling and the
        // underline mark the page already showing.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter there are no tabs; onDraw then finds no child and draws no underline.
        int count = adapter == null ? 0 : adapter.getCount();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            // A final copy of i, so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 16dp of side padding; at density 2.0 this is 32px on each side.
            tab.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    /**
     * Restyles every tab, not just the two that changed, then invalidates so that onDraw moves the
     * underline.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            tab.setTypeface(selected ? selectTypeface : Typeface.DEFAULT, selected ? selectStyle : Typeface.NORMAL);
            tab.setTextColor(selected ? Color.parseColor("#4F94EF") : Color.parseColor("#4A4A4A"));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index with no tab, for example when there are no pages,
        // so no underline is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The underline is 2dp high and spans the tab's width; at density 3.0, h is 6px, drawn
            // from getHeight() - 6 to getHeight().
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), paint);
        }
    }
}
