/*
 * Puts header views, then the list items, then footer views into one RecyclerView adapter. Adapter
 * positions are shifted by the header count before they reach getViewType, setItem or the click
 * listeners, so subclasses only ever see list positions. Header and footer views travel in
 * FixedHolder rows whose view types encode their index. Item rows come from the subclass's
 * getViewHolder and are filled by setItem. Adding a header or footer refreshes the whole list,
 * because every later position moves.
 */
package cn.com.jalmevan.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with header rows before the list items and footer rows after them. Positions passed to
 * setItem, the click listeners and notifyItemChangedReally count list items only.
 */
public abstract class OldBaseRecyclerViewAdapter<M extends OldBaseRecyclerViewHolder, K> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type MIN_VALUE + i and footer i gets MIN_VALUE / 2 + i. With fewer than 2^30
     * headers, header types stay below TYPE_FOOTER. With fewer than 2^30 footers, footer types
     * stay negative. This keeps both apart from item types, which must be non-negative.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final Context mContext;
    /**
     * May be null; the counts then treat the list as empty, so no item row is ever bound.
     */
    private List<K> datas;
    private List<View> headers = new ArrayList<>();
    private List<View> footers = new ArrayList<>();
    private OnRecyclerViewItemClickListener<K> onItemClickListener;
    private OnRecyclerViewItemLongClickListener<K> onItemLongClickListener;

    public OldBaseRecyclerViewAdapter(Context context, List<K> list) {
        this.mContext = context;
        this.datas = list;
    }

    protected abstract M getViewHolder(Context context, ViewGroup parent, int viewType);

    protected abstract void setItem(M holder, int position, K data);

    /**
     * Type of the list item at position (list positions); must not be negative.
     */
    protected int getViewType(int position) {
        return 0;
    }

    public int getReallyItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    /**
     * Adding the same view twice is ignored; every item position shifts by one, hence the full
     * refresh.
     */
    public void addHeaderView(View v) {
        if (v != null && !headers.contains(v)) {
            headers.add(v);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View v) {
        if (v != null && !footers.contains(v)) {
            footers.add(v);
            notifyDataSetChanged();
        }
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < headers.size();
    }

    /**
     * Example: 2 headers, 3 items and 1 footer give getItemCount 6, and only position 5 is a
     * footer.
     */
    public boolean isFooter(int position) {
        return position >= headers.size() + getReallyItemCount() && position < getItemCount();
    }

    /**
     * The footer view at this adapter position, or null.
     */
    public View getFooter(int position) {
        // With the same example, position 5 maps to footers index 5 - 2 - 3 = 0.
        return isFooter(position) ? footers.get(position - headers.size() - getReallyItemCount()) : null;
    }

    /**
     * Turns a list position into an adapter position: with 2 headers, list item 0 is refreshed at
     * adapter position 2.
     */
    public void notifyItemChangedReally(int position) {
        notifyItemChanged(position + headers.size());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<K> l) {
        this.onItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener<K> l) {
        this.onItemLongClickListener = l;
    }

    @Override
    public int getItemCount() {
        return headers.size() + getReallyItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header at position 1 gets type MIN_VALUE + 1.
        if (isHeader(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            // Footer type carries its index among footers, not its adapter position.
            return TYPE_FOOTER + position - headers.size() - getReallyItemCount();
        }
        return getViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types below TYPE_FOOTER are headers, and negative types from TYPE_FOOTER upward are
        // footers. All other types go to the subclass.
        if (viewType < TYPE_FOOTER) {
            // Undoing the offset gives the index back: (MIN_VALUE + 1) - MIN_VALUE = 1.
            return new FixedHolder(headers.get(viewType - TYPE_HEADER));
        }
        if (viewType < 0) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER));
        }
        return getViewHolder(mContext, parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed rows get their content at creation, so there is nothing to bind.
        if (holder instanceof FixedHolder) {
            return;
        }
        // Listeners are set again on every bind so they capture this row's current list position
        // and item, not those of the item the recycled row showed before.
        final int p = position - headers.size();
        final K data = datas.get(p);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(p, data);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener.onLongClick(p, data);
                }
            });
        }
        // Every holder that is not a FixedHolder came from getViewHolder, which returns M.
        setItem((M) holder, p, data);
    }

    /**
     * Holds one header or footer view; the view is taken out of an old parent first.
     */
    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View v) {
            super(detach(v));
        }

        /**
         * A view can have only one parent, so it is taken out of any earlier one, for example an
         * earlier holder of the same header. Missing layout params default to full width and
         * wrapped height.
         */
        private static View detach(View v) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            if (v.getLayoutParams() == null) {
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return v;
        }
    }
}
