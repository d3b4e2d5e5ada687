/*
 * Shows a web page in a pull-down web fragment, taking the URL and title from its arguments and
 * building a toolbar with back and close icons. newInstance stores the URL and sets "key-int" to
 * 1. initToolBar reads that as isShowTitle and, when it is 1, removes the top banner and divider.
 * getUrl decodes the argument on each call and stores it in the url field, which the back handler
 * compares against the WebView's current address. Jump messages from the page are passed to
 * AppMsgJumpUtils.
 */
package cn.com.jalmevan.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.common.utils.AppMsgJumpUtils;
import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.widget.webview.BaseWebPullDownFragment;
import cn.com.jalmevan.widget.webview.CstWebViewUtils;

import java.net.URLDecoder;

@SuppressLint("JavascriptInterface")
public class WebViewFragment extends BaseWebPullDownFragment {

    private TextView cartNum;
    private String url;
    private String title;
    private int isShowTitle = 0;

    public static WebViewFragment newInstance(String url) {

        // No "key-title" is set, so the title starts as "". Because "key-int" is 1, fragments made
        // here have their top banner removed.
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key-url", url);
        bundle.putInt("key-int", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getUrl() {
        // The arguments are read again on every call, so the url field is refreshed each time
        // initToolBar or getPullDownEnable runs. URLDecoder turns %xx escapes and '+' back into
        // characters.
        if (bundle != null) {
            url = bundle.getString("key-url");
            if (url != null) {
                url = URLDecoder.decode(url);
            }
        }
        LogUtils.d("dev","url : "+url);
        return url;
    }



    @Override
    protected boolean getPullDownEnable() {
        String url = getUrl();
        // Pull-down is turned off only for this exact decoded URL. Any other value, including
        // null, leaves it on.
        if ("http://sample.scene.example/s/sample".equals(url)) {
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        if (topBanner != null) {
            LinearLayout left = new LinearLayout(getActivity());
            left.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView back = new ImageView(getActivity());
            ImageView finish = new ImageView(getActivity());
            int param = DisplayUtils.dip2px(5);
            back.setPadding(0, param, param, param);
            // With a 5 dp unit, back gets no left padding and finish gets 15 dp on the left, which
            // spaces the two icons apart.
            finish.setPadding(param*3, param, param, param);
            left.addView(back);
            left.addView(finish);
            back.setImageResource(cn.com.jalmevan.commom.R.drawable.icon_back);
            finish.setImageResource(cn.com.jalmevan.commom.R.drawable.icon_cancel);
            topBanner.addToLeft(left);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        //当前页面是初始页面则关闭掉，否则模拟原生点击
                        if(url !=null){
                            String targetUrl = url;
                            String nowUrl = webView.getUrl();
                            if (targetUrl.equals(nowUrl) || (nowUrl !=null
                                    && nowUrl.length() == url.length()+1 && nowUrl.endsWith("/"))){
                                finishAll();
                                return;
                            }
                        }

                        CstWebViewUtils.onSwitchExecute(getActivity() ,webView.getWebView(), 900006, null);
                    }
                }
            });
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAll();
                }
            });
            if (bundle != null) {
                // A missing "key-int" gives 0, which keeps the banner.
                title = bundle.getString("key-title", "");
                isShowTitle = bundle.getInt("key-int", 0);
                if (title != null) {
                    title = URLDecoder.decode(title);
                }
            }
            String url = getUrl();
            // The check is case-sensitive, and a URL containing "Openplatform" overrides any title
            // from the arguments.
            if (!TextUtils.isEmpty(url) && url.contains("Openplatform")) {
                title = "示例安全登录";
            }
            topBanner.setCentre(null, title, null);
            // The title is set before the banner is removed, so getPageName still returns it.
            if (isShowTitle == 1) {
                removeTopbanner();
                removeDivider();
            }
        }
    }

    @Override
    protected String getPageName() {
        // This is null until initToolBar has run with a non-null topBanner.
        return title;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onJump(Context mContext, String json) {
        // The cast needs the context to be an Activity; any other Context throws a
        // ClassCastException.
        AppMsgJumpUtils.onCommonJump((Activity) mContext, json);
    }
}
