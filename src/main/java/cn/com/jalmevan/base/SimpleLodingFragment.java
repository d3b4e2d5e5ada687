/*
 * Loading placeholder fragment with no toolbar. It looks up the progress bar in initView, starts
 * its animation after the base onCreateView and stops it in onDestroyView; the null checks cover
 * the case where the bar was never found.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.view.View;

import cn.com.jalmevan.widget.loadview.AppProgressBar;
import cn.com.comlibs.R;

public class SimpleLodingFragment extends BaseFragment {

    private AppProgressBar appProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_loding;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        appProgressBar = (AppProgressBar) findViewById(R.id.app_progress);
        // The empty listener makes the root clickable, so taps on the loading screen are consumed
        // instead of reaching views underneath.
        findViewById(R.id.RlRootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        if (appProgressBar != null) {
            appProgressBar.startAnimation();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (appProgressBar != null) {
            appProgressBar.stopAnimation();
        }
    }
}
