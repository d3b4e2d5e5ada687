package cn.com.jalmevan.base.adapter.viewgroup.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.com.jalmevan.base.adapter.viewgroup.cache.ViewHolder;

import java.util.List;

/**
 * Fills a plain ViewGroup with one child per item, all from the same layout.
 */
public abstract class SingleAdapter<T> {
    private final Context context;
    private final int layoutId;
    private List<T> datas;
    private ViewGroup parent;

    public SingleAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void onBindViewHolder(ViewGroup parent, ViewHolder holder, T t, int position);

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    /**
     * Rebuilds the children of the parent this adapter was bound to.
     */
    public void notifyDatasetChanged() {
        if (parent != null) {
            bind(parent);
        }
    }

    /**
     * Replaces the children of parent with one bound child per item.
     */
    public void bind(ViewGroup parent) {
        this.parent = parent;
        parent.removeAllViews();
        if (datas == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < datas.size(); i++) {
            ViewHolder holder = new ViewHolder(inflater.inflate(layoutId, parent, false));
            onBindViewHolder(parent, holder, datas.get(i), i);
            parent.addView(holder.getItemView());
        }
    }
}
