package cn.com.jalmevan.widget.pullrecyclerview;

/**
 * Tap on a list item; position counts list items only, without headers.
 */
public interface OnRecyclerViewItemClickListener<K> {
    void onClick(int position, K item);
}
