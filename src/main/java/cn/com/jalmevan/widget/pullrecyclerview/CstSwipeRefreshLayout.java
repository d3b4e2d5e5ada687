/*
 * SwipeRefreshLayout subclass with only the XML constructor and no added behaviour;
 * CstRecyclerViewOnScrollListener toggles its enabled state.
 */
package cn.com.jalmevan.widget.pullrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CstSwipeRefreshLayout extends SwipeRefreshLayout {

    public CstSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
