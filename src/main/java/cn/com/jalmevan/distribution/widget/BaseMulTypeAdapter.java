/*
 * Adapts a list of self-describing items to a RecyclerView: each item's layout id doubles as its
 * view type, holders are created from that type, and binding is passed back to the item's own
 * onBind, so one list can mix row layouts.
 */
package cn.com.jalmevan.distribution.widget;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.jalmevan.base.adapter.recyclerview.CommonAdapter;
import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;

import java.util.List;

public class BaseMulTypeAdapter<T extends IMulTypeHelper> extends CommonAdapter<T> {
    public BaseMulTypeAdapter(Context context, List<T> datas) {
        super(context, -1, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list falls back to the base view type.
        return mDatas != null && !mDatas.isEmpty() ? mDatas.get(position).getItemLayoutId() : super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRv == null){
            mRv = parent;
        }
        return ViewHolder.get(mContext, null, parent, viewType, -1);
    }

    @Override
    public void convert(ViewHolder holder, T t) {
        t.onBind(holder);
    }
}
