/*
 * General RecyclerView row holder with chainable setters. get either wraps a given view or
 * inflates one from a layout. Child views are found by id on first use and cached per holder.
 * bindData does nothing here, so rows are filled through the setters, as CommonAdapter.convert
 * does, or by a subclass that overrides it.
 */
package cn.com.jalmevan.base.adapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseRecyclerViewHolder;

/**
 * General RecyclerView row holder; child views are looked up once and cached. Rows built inline
 * override bindData.
 */
public class ViewHolder extends BaseRecyclerViewHolder {
    /**
     * The cache lives as long as the holder, and a recycled row keeps its holder, so lookups are
     * not repeated on rebind.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    protected Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * Wraps convertView, or a row inflated from layoutId when it is null.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // position is not used; layoutId only matters when convertView is null.
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * Empty on purpose for holders filled from outside. BaseRecyclerViewHolder is extended without
     * a type argument, so data arrives as Object.
     */
    @Override
    public void bindData(int position, Object data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View v = mViews.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            mViews.put(viewId, v);
        }
        return (V) v;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Returns the same itemView as getItemView.
     */
    public View getConvertView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        return setText(tv, text);
    }

    public ViewHolder setText(TextView tv, String text) {
        tv.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView img = getView(viewId);
        img.setImageResource(resId);
        return this;
    }
}
