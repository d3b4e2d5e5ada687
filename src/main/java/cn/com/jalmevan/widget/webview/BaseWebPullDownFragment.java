/*
 * Fragment showing a web page with pull-to-refresh. initView(inflater, container) builds a
 * PullWebView. The second initView turns on JavaScript, sets a client that stops the refresh
 * spinner when a page finishes, and exposes an "app" object whose onJump goes to the subclass. It
 * then loads getUrl(). Subclasses supply the URL, whether pull-down is allowed, and the jump
 * handling.
 */
package cn.com.jalmevan.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.jalmevan.base.BaseFragment;

/**
 * 可下拉刷新的WebView页面，加载getUrl()，页面JS通过 app.onJump(json) 跳转
 */
public abstract class BaseWebPullDownFragment extends BaseFragment {

    /**
     * Created in initView(inflater, container) and used by the second initView, so that one must
     * run first.
     */
    protected PullWebView webView;

    protected abstract String getUrl();

    protected abstract boolean getPullDownEnable();

    public abstract void onJump(Context mContext, String json);

    @Override
    protected int getLayoutId() {
        // 0 means no layout resource; the view is built in code below.
        return 0;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        webView = new PullWebView(inflater.getContext());
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView(Bundle savedInstanceState) {
        final WebView web = webView.getWebView();
        // JavaScript must be on for the page to call app.onJump.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for the first load and for every pull-triggered reload, so the spinner
                // stops when the page is done.
                webView.setRefreshing(false);
            }
        });
        // Exposes this object to page scripts as the global "app"; only methods marked
        // @JavascriptInterface can be called.
        web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onJump(final String json) {
                // Bridge methods are called on a WebView background thread, so the call is posted
                // through mHandler before onJump runs with mActivity.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseWebPullDownFragment.this.onJump(mActivity, json);
                    }
                });
            }
        }, "app");
        // With pull-down disabled, the refresh layout ignores the drag and onRefresh is never
        // called.
        webView.setEnabled(getPullDownEnable());
        webView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web.reload();
            }
        });
        // Loads the page last, so the client and the bridge are already in place for the first
        // load.
        web.loadUrl(getUrl());
    }

    /**
     * Refresh layout whose single child is a WebView, so the pull gesture wraps the page.
     */
    public static class PullWebView extends SwipeRefreshLayout {

        private final WebView web;

        public PullWebView(Context context) {
            super(context);
            web = new WebView(context);
            addView(web);
        }

        public WebView getWebView() {
            return web;
        }

        /**
         * Returns the URL the WebView reports, which can differ from getUrl() after redirects or
         * navigation.
         */
        public String getUrl() {
            return web.getUrl();
        }
    }
}
