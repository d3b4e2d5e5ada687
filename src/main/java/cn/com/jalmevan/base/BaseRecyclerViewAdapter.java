package cn.com.jalmevan.base;

import android.content.Context;

import java.util.List;

/**
 * Header- and footer-aware adapter whose rows are BaseRecyclerViewHolders; each list item is
 * bound through the holder's bindData.
 */
public abstract class BaseRecyclerViewAdapter<K> extends OldBaseRecyclerViewAdapter<BaseRecyclerViewHolder<K>, K> {

    public BaseRecyclerViewAdapter(Context context, List<K> list) {
        super(context, list);
    }

    @Override
    protected void setItem(BaseRecyclerViewHolder<K> holder, int position, K data) {
        if (holder != null && data != null) {
            holder.bindData(position, data);
        }
    }
}
