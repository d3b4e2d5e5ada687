/*
 * Gives header and footer positions of the adapter the full configured span count so they fill a
 * grid row, while every other position takes one span.
 */
package cn.com.jalmevan.widget.pullrecyclerview;

import android.support.v7.widget.GridLayoutManager;

import cn.com.jalmevan.base.OldBaseRecyclerViewAdapter;

public class CstHeaderSpanSizeLookup extends
    GridLayoutManager.SpanSizeLookup {

  private OldBaseRecyclerViewAdapter adapter;
  private int mSpanSize = 1;

  public CstHeaderSpanSizeLookup(OldBaseRecyclerViewAdapter adapter, int spanSize) {
    this.adapter = adapter;
    this.mSpanSize = spanSize;
  }

  @Override
  public int getSpanSize(int position) {
    // With spanSize 3, a header at position 0 returns 3 and an ordinary item returns 1.
    return adapter.isHeader(position) || adapter.isFooter(position) ? mSpanSize : 1;
  }
}
