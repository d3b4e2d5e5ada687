package cn.com.jalmevan.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of OldBaseRecyclerViewAdapter; views are looked up on demand and cached by the
 * subclass.
 */
public class OldBaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public OldBaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * True when the cached view is still missing and must be looked up.
     */
    public boolean isNeedNew(View cached) {
        return cached == null;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}
