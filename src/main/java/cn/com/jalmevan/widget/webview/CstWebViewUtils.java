/*
 * Handles numbered commands sent to a web page screen; only code 900006 acts, and the data
 * argument is never read.
 */
package cn.com.jalmevan.widget.webview;

import android.app.Activity;
import android.webkit.WebView;

public class CstWebViewUtils {

    /**
     * 900006: 网页后退，没有上一页时关闭页面
     */
    public static void onSwitchExecute(Activity activity, WebView webView, int code, Object data) {
        if (code == 900006) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        }
    }
}
