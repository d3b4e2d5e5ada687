package cn.com.jalmevan.base;

/**
 * Asks a page to load its data again, e.g. from the reload button of an error page.
 */
public interface OnReloadListener {
    void onReloadData();
}
