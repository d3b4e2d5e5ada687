package cn.com.jalmevan.base;

import cn.com.jalmevan.model.DataListener;

/**
 * Pull-to-refresh list page whose adapter is a BaseRecyclerViewAdapter; all list behaviour comes
 * from OldBasePullRecyclerViewFragment.
 */
public abstract class BasePullRecyclerViewFragment<T extends DataListener<K>, K> extends OldBasePullRecyclerViewFragment<BaseRecyclerViewHolder<K>, T, K> {

    public abstract BaseRecyclerViewAdapter<K> getAdapter();

    @Override
    public OldBaseRecyclerViewAdapter<BaseRecyclerViewHolder<K>, K> getOldAdapter() {
        return getAdapter();
    }
}
