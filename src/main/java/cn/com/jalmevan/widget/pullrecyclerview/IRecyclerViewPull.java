/*
 * Declares what a pull-to-refresh list host supplies: request parameters, the class for parsed
 * data, the layout manager, the item click listener and the adapter, plus whether pulling down and
 * pulling up apply.
 */
package cn.com.jalmevan.widget.pullrecyclerview;

import android.support.v7.widget.RecyclerView;

import cn.com.jalmevan.base.OldBaseRecyclerViewAdapter;
import cn.com.jalmevan.base.OldBaseRecyclerViewHolder;
import cn.com.jalmevan.net.RequestParem;

public interface IRecyclerViewPull<M extends OldBaseRecyclerViewHolder, T, K> {

  RequestParem getRequestParem();

  Class<T> getDataClass();

  RecyclerView.LayoutManager getLayoutManager();

  OnRecyclerViewItemClickListener<K> getOnItemClickListener();

  OldBaseRecyclerViewAdapter<M, K> getOldAdapter();

  boolean isPullDown();

  boolean isPullUp();
}
