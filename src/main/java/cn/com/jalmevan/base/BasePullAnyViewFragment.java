/*
 * Loading fragment whose success content is a subclass layout placed inside a ScrollView wrapped
 * by a SwipeRefreshLayout, so the whole page can be pulled to refresh. initSuccessView inflates
 * the subclass layout, wires the refresh and touch listeners, calls initView, then starts the
 * first load through onAutoRefresh and onReloadData. A touch listener records a Top, Bottom or
 * None state from the scroll position and allows the pull gesture only at the top. onLoadFinish
 * clears the spinner and re-enables pull if the last state was Top.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.com.jalmevan.env.Constant;
import cn.com.comlibs.R;

/**
 * Description:整个ScrollView都可以下拉刷新
 */

public abstract class BasePullAnyViewFragment extends BaseLodingFragment implements OnReloadListener {
    protected SwipeRefreshLayout refreshLayout;
    protected ScrollView scrollView;
    private State state = State.Top;

    private enum State {
        Top, Bottom, None
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.base_pull_any_view_fragment;
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_pull_any_view_fragment_srf);
        scrollView = (ScrollView) findViewById(R.id.base_pull_any_view_fragment_scrollview);
        if (refreshLayout != null && scrollView != null) {
            // ScrollView takes a single direct child, so the inflated layout needs one root view;
            // the touch listener measures it through getChildAt(0).
            LayoutInflater.from(getActivity()).inflate(getLayoutById(), scrollView, true);

            if (getRefreshEnable()) {
                refreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);
                refreshLayout.setOnRefreshListener(onRefreshListener);
            }

            scrollView.setOnTouchListener(onTouchListener);
            refreshLayout.setEnabled(getRefreshEnable());
            initView();
            onAutoRefresh();
        }
    }

    protected abstract int getLayoutById();

    protected abstract void initView();

    protected boolean getRefreshEnable() {
        return true;
    }

    protected void onAutoRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            // A load already in progress blocks a second one; otherwise the spinner is posted to
            // run later on the message queue, and onReloadData starts even when refresh is
            // disabled and no spinner shows.
            if (getRefreshEnable())
                refreshLayout.post(tureRunnable);

            onReloadData();
        }
    }

    protected void onLoadFinish() {
        if (refreshLayout != null) {
            // Pull is re-enabled only when the last seen scroll position was the top and
            // getRefreshEnable allows it.
            if (State.Top == state) {
                refreshLayout.setEnabled(getRefreshEnable());
            }
            if (refreshLayout.isRefreshing()) {

            }
            // The spinner is cleared 16 ms later through a posted runnable.
            refreshLayout.postDelayed(falseRunnable, 16);
        }
    }


    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onReloadData();
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    // Pull-to-refresh is enabled only at scrollY 0, and only where getRefreshEnable
                    // allows it, so a swipe elsewhere scrolls instead of refreshing. Returning false
                    // lets the ScrollView still handle the touch.
                    int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0) {
                        state = State.Top;
                        if (refreshLayout != null)
                            refreshLayout.setEnabled(getRefreshEnable());
                    } else if ((scrollY + height) == scrollViewMeasuredHeight) {
                        state = State.Bottom;
                        if (refreshLayout != null)
                            refreshLayout.setEnabled(false);
                    } else {
                        state = State.None;
                        if (refreshLayout != null)
                            refreshLayout.setEnabled(false);
                    }
                    break;
            }

            return false;
        }
    };

    private Runnable tureRunnable = new Runnable() {
        public void run() {
            refreshLayout.setRefreshing(true);
        }
    };

    private Runnable falseRunnable = new Runnable() {
        public void run() {
            refreshLayout.setRefreshing(false);
        }
    };


}
