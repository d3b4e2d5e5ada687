package cn.com.jalmevan.base.adapter.viewgroup.cache;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one child view added by VGUtil; child views are looked up once and cached.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, String text) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        ((TextView) v).setText(text);
        return this;
    }
}
