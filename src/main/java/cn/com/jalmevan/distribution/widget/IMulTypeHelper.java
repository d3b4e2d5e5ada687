/*
 * Items naming their own row layout id and binding themselves to its ViewHolder.
 */
package cn.com.jalmevan.distribution.widget;

import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;

public interface IMulTypeHelper {
    int getItemLayoutId();
    void onBind(ViewHolder holder);
}
