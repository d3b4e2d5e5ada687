package cn.com.jalmevan.widget.pullrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.base.OldBaseRecyclerViewAdapter;

public class RecyclerViewUtils {

    /**
     * Adds footer to the list's adapter; does nothing without an adapter or when it is already
     * there.
     */
    public static void setFooterView(RecyclerView recyclerView, View footer) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof OldBaseRecyclerViewAdapter) {
            ((OldBaseRecyclerViewAdapter) recyclerView.getAdapter()).addFooterView(footer);
        }
    }

    /**
     * True when the list cannot scroll further up.
     */
    public static boolean isTop(RecyclerView recyclerView) {
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }
}
