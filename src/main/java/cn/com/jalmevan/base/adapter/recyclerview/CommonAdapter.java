/*
 * RecyclerView adapter in which every row uses one layout. Each new row is inflated through
 * ViewHolder.get, and each bind passes the item at that position to convert.
 */
package cn.com.jalmevan.base.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter with one row layout; convert fills a row.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * The first parent seen in onCreateViewHolder is kept for subclasses; it stays null until a
     * row has been created.
     */
    protected ViewGroup mRv;
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRv == null) {
            mRv = parent;
        }
        // A null convertView makes get inflate a new row every time; get does not use the position
        // argument.
        return ViewHolder.get(mContext, null, parent, mLayoutId, -1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }
}
