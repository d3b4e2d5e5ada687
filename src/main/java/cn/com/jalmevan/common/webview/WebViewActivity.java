package cn.com.jalmevan.common.webview;

import android.support.v4.app.Fragment;

import cn.com.jalmevan.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/webView")
public class WebViewActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        // The activity's intent extras (key-url, key-title, key-int) become WebViewFragment's arguments.
        return Fragment.instantiate(this, WebViewFragment.class.getName(), getIntent().getExtras());
    }
}
