/*
 * Single no-argument callback, onRefresh, for whoever implements it.
 */
package cn.com.jalmevan.base;

public interface OnRefreshTokenListener {
    void onRefresh();
}
