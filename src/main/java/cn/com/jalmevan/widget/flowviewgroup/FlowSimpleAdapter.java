/*
 * FlowViewGroup asks this adapter for a count, then for one freshly inflated and bound view per
 * position. Subclasses fill each view in onBindView.
 */
package cn.com.jalmevan.widget.flowviewgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * FlowViewGroup 的适配器：每条数据用 itemLayoutId 生成一个子 View
 */
public abstract class FlowSimpleAdapter<T> {
    private List<T> data;
    private Context context;
    private int itemLayoutId;

    public FlowSimpleAdapter(List<T> data, Context context, int itemLayoutId) {
        this.data = data;
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public int getCount() {
        // A null list counts as empty, so setAdapter then adds nothing.
        return data == null ? 0 : data.size();
    }

    public View getView(ViewGroup parent, int position) {
        // attachToRoot false lets the parent create the child's layout params without adding it;
        // FlowViewGroup adds it. A new view is inflated on every call, with no reuse.
        View itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        onBindView(parent, itemView, data.get(position), position);
        return itemView;
    }

    public abstract void onBindView(ViewGroup parent, View itemView, T data, int position);
}
