/*
 * Shows an error page with no toolbar, made of a hint message and a reload button that calls back
 * to an optional listener.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.comlibs.R;

/**
 * 遇到错误的提示界面
 */
public class ExceptionFragment extends BaseFragment {

    private OnReloadListener onReloadListener;
    private String mMsg;

    /**
     * For the system, which rebuilds a restored fragment through a public no-argument
     * constructor.
     */
    public ExceptionFragment() {
    }

    /**
     * The message is held only in this field and is written to the hint in initView, so it must be
     * set before the view is created.
     */
    public ExceptionFragment(String message) {
        mMsg = message;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_exception;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping reload does nothing.
                if (onReloadListener != null) {
                    onReloadListener.onReloadData();
                }
            }
        });
        ((TextView) findViewById(R.id.tvHint)).setText(mMsg);
    }

    /**
     * Returns this as a Fragment so the call can be chained straight into a transaction.
     */
    public Fragment setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        return this;
    }
}
