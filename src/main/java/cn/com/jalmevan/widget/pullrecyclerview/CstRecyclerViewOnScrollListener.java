/*
 * Scroll listener for a paged RecyclerView. On each scroll it enables the refresh layout's
 * pull-down only at the top, and only when no refresh is running. It then reports the last visible
 * position. A downward scroll that reaches the last adapter position calls onLoadNextPage.
 * Subclasses override the two hooks.
 */
package cn.com.jalmevan.widget.pullrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * On every scroll: allows pull-down only at the top and reports the last visible position. A scroll
 * down that shows the last row calls onLoadNextPage; layout passes (dy 0) do not.
 */
public class CstRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * May be null; pull-down control is then skipped.
     */
    private final CstSwipeRefreshLayout swipeRefreshLayout;

    public CstRecyclerViewOnScrollListener(CstSwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Leaves the refresh layout's enabled state alone while it is refreshing.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setEnabled(RecyclerViewUtils.isTop(recyclerView));
        }
        // -1 for layout managers that are neither linear nor staggered.
        int last = getLastVisiblePosition(recyclerView.getLayoutManager());
        onLastVisiblePosition(last);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With 20 items, the last index is 19, so last = 19 triggers. It fires again on each
        // further downward scroll event while that row is visible. With no items, count - 1 is -1,
        // so even last = -1 passes.
        if (dy > 0 && adapter != null && last >= adapter.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    private int getLastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Takes the highest of the per-span positions; for example, spans reporting 17 and 19
            // give 19.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }

    /**
     * Empty hook for subclasses; view is the scrolled RecyclerView.
     */
    public void onLoadNextPage(View view) {
    }

    public void onLastVisiblePosition(int lastPosition) {
    }
}
