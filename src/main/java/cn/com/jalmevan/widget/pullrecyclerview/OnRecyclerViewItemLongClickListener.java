package cn.com.jalmevan.widget.pullrecyclerview;

/**
 * Long press on a list item; returns true when it consumed the press.
 */
public interface OnRecyclerViewItemLongClickListener<K> {
    boolean onLongClick(int position, K item);
}
