package cn.com.jalmevan.widget.pullrecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.base.OldBaseRecyclerViewAdapter;

/**
 * Reads and sets the state of the LoadingFooter that is the last footer of a list's adapter.
 */
public class RecyclerViewStateUtils {

    /**
     * Skipped while the activity is finishing.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * Normal when the list has no adapter or no loading footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof OldBaseRecyclerViewAdapter)) {
            return null;
        }
        OldBaseRecyclerViewAdapter adapter = (OldBaseRecyclerViewAdapter) recyclerView.getAdapter();
        View last = adapter.getFooter(adapter.getItemCount() - 1);
        return last instanceof LoadingFooter ? (LoadingFooter) last : null;
    }
}
