/*
 * An abstract fragment that shows a paged list in a RecyclerView inside a swipe-refresh layout,
 * with a footer row that loads the next page. initView finds the views, wires the pull-down and
 * pull-up listeners, installs the subclass's adapter and layout manager, and calls onLoad when
 * auto load is on. onLoad subscribes to the Single from getRequestSingle with the current page
 * number and cursor, bound to the fragment lifecycle, and hands the result to onSuccess or
 * onFailure. Those append or replace the rows, advance or roll back pageNo and the cursor, decide
 * whether the end is reached, and switch the load view and footer state. The fragment is also its
 * own RxLifecycle provider, pushing each lifecycle callback into a BehaviorSubject.
 */
package cn.com.jalmevan.rx;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.BaseRecyclerViewAdapter;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.DataListener;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.retrofit.ResultException;
import cn.com.jalmevan.utils.GetViewParamsUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.NetworkUtils;
import cn.com.jalmevan.widget.loadview.CstLoadView;
import cn.com.jalmevan.widget.pullrecyclerview.CstRecyclerViewOnScrollListener;
import cn.com.jalmevan.widget.pullrecyclerview.CstSwipeRefreshLayout;
import cn.com.jalmevan.widget.pullrecyclerview.LoadingFooter;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemLongClickListener;
import cn.com.jalmevan.widget.pullrecyclerview.RecyclerViewStateUtils;
import cn.com.jalmevan.widget.pullrecyclerview.RecyclerViewUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * T is the response that supplies a page of K items, the next cursor and a total. Subclasses
 * provide the request, adapter, layout manager, item click listener and the pull-down and pull-up
 * switches.
 */
public abstract class BasePullRecyclerViewRxFragment<T extends DataListener<K>, K> extends BaseFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Rows loaded so far. onSuccess clears it when the first page comes back and appends every
     * later page.
     */
    protected List<K> list = new ArrayList<>();
    protected BaseRecyclerViewAdapter<K> adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected boolean isEnd;
    /**
     * Starts at 0, but initView replaces it with getFirstPageNo(), which is 1 unless overridden.
     */
    protected int firstPageNo = 0;
    protected int lastPageNo;
    protected int total;
    /**
     * The page number sent with the next request. It only grows in onSuccess, so after a failed
     * pull-up the same page is asked for again.
     */
    protected int pageNo = firstPageNo;
    /**
     * pageNo as it was when a refresh started, or -1 when no refresh is waiting to be rolled back.
     */
    private int befRefPageNo;
    protected String currentNt;
    protected String lastNt;
    protected CstLoadView rcyLoadView;
    protected CstSwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected RelativeLayout pullLayout;
    /**
     * Loading footer that is added last to the adapter. isPullUping reads its state through
     * RecyclerViewStateUtils.
     */
    private LoadingFooter footer;

    public BasePullRecyclerViewRxFragment() {
    }

    /**
     * Used both as the request size and as the end test. When the response has no total, a page
     * shorter than this ends paging.
     */
    protected int getPageSize() {
        return BaseUrlAddress.PAGE_SIZE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pull_recyclerview_fragment;
    }


    protected OnRecyclerViewItemLongClickListener<K> getOnItemLongClickListen() {
        return null;
    }

    /**
     * Positions outside 0 to getReallyItemCount() minus 1 are ignored, so a stale index cannot
     * reach the adapter.
     */
    protected void notifyItemChanged(int position) {
        if (adapter != null && position > -1
                && position < adapter.getReallyItemCount()) {
            adapter.notifyItemChangedReally(position);
        }
    }

    /**
     * Override to return 0 for servers whose pages are zero-based.
     */
    protected int getFirstPageNo() {
        return 1;
    }

    @Override
    protected void initView(Bundle bundle) {
        swipeRefreshLayout = findViewById(R.id.pull_resylerview_srf);
        pullLayout = findViewById(R.id.pull_layout);
        recyclerView = findViewById(R.id.pull_recylerview);
        rcyLoadView = findViewById(R.id.pull_resylerview_loadview);

        // If any required view is missing, a toast is shown and nothing else is wired, including
        // the adapter.
        if (recyclerView == null || swipeRefreshLayout == null || rcyLoadView == null) {
            AlyToast.showWarningToast("页面出错");
            return;
        }

        rcyLoadView.setOnReLoadListener(onReloadListener);
        rcyLoadView.setVisible(true, false, false);
        footer = initFooter();

        // These resets run while firstPageNo is still 0. pageNo is set again near the end of
        // initView, once getFirstPageNo() has been read.
        initBefRefPageNo();
        initPageNo();

        if (isAutoLoad()) {
            showLodingView();
        } else {
            hideLoadingView();
        }
        // onScrollListener is attached only here, so firstChildTop is tracked only when pull-down
        // is allowed. Otherwise it stays 0.
        if (isPullDown()) {
            recyclerView.addOnScrollListener(onScrollListener);
            swipeRefreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        } else {
            setSwipeRefreshLayoutEnable(false);
        }
        if (isPullUp()) {
            recyclerView.addOnScrollListener(new CstRecyclerViewOnScrollListener(swipeRefreshLayout) {
                @Override
                public void onLoadNextPage(View view) {
                    super.onLoadNextPage(view);

                    // Returning while the footer already shows Loading keeps one scroll to the
                    // bottom from asking for the same page twice.
                    if (isPullUping() || !isPullUp()) {
                        return;
                    }

                    // The end is reached when isEnd is set or fewer than one page of rows is
                    // loaded. For example, with a page size of 20 and 12 rows there is nothing
                    // more to fetch. The End footer is set only once, and an empty list goes to
                    // the no-data handling instead.
                    if (isEnd() || list.size() < getPageSize()) {
                        if (footer != null && LoadingFooter.State.End != footer.getState()) {
                            if (!list.isEmpty()) {

                                RecyclerViewStateUtils.setFooterViewState(getActivity(),
                                        recyclerView, getPageSize(),
                                        LoadingFooter.State.End, null);
                            } else {
                                onNoData();
                            }
                        }
                        return;
                    }
                    if (!list.isEmpty()) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(),
                                recyclerView, getPageSize(),
                                LoadingFooter.State.Loading, null);
                    }
                    // The request is skipped while a refresh spinner runs, because onPullUpSuccess
                    // and onPullDownSuccess chain the other load once the running one finishes.
                    // Otherwise onLoad runs 600 ms later through onLoadRunnable.
                    if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()
                            && !list.isEmpty()) {
                        setRefreshing(false);

                        onDelayLoad(600);
                    }
                }

                @Override
                public void onLastVisiblePosition(int lastPosition) {
                    super.onLastVisiblePosition(lastPosition);
                    if (adapter != null && footer != null) {
                        if (isPullUping()) {
                            View view = adapter.getFooter(lastPosition);
                            if (view != null && footer == view) {
                                footer.onResumeLoading();
                            } else {
                                footer.onPauseLoading();
                            }
                        }
                    }

                    if (!isPullDown()) {
                        setSwipeRefreshLayoutEnable(false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            // With pull-up off, the footer starts in End, so it never offers to load more.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.End, null);
        }

        // addHeaderFooterView runs before the loading footer is added, so views added by a
        // subclass are in place first.
        adapter = getAdapter();
        if (adapter != null) {
            addHeaderFooterView();
            addFooterView(footer);
            adapter.setOnItemClickListener(getOnItemClickListener());
            adapter.setOnItemLongClickListener(getOnItemLongClickListen());
            RecyclerViewUtils.setFooterView(recyclerView, footer);
            recyclerView.setAdapter(adapter);
        }
        layoutManager = getLayoutManager();
        if (layoutManager != null) {
            setHeaderFooterLayout(layoutManager);
            recyclerView.setLayoutManager(layoutManager);
        }

        initRecyclerView(recyclerView);

        // pageNo takes the real first page only here, after initPageNo set it from the old
        // firstPageNo. Both cursors are "" at this point.
        firstPageNo = getFirstPageNo();
        pageNo = firstPageNo;
        currentNt = lastNt;

        if (isAutoLoad()) {
            onLoad();
        }
    }

    /**
     * Grid layouts only: header and footer rows take the full width. With a span count of 3, a
     * header spans 3 columns and each item spans 1. Other layout managers are left unchanged.
     */
    private void setHeaderFooterLayout(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            boolean isHeaderOrFooter = adapter.isHeader(position) ||
                                    adapter.isFooter(position);

                            return isHeaderOrFooter ? ((GridLayoutManager) manager).getSpanCount() : 1;
                        }
                    });
        }
    }

    protected void addHeaderFooterView() {
    }

    /**
     * Ignored until the adapter exists, so call it from addHeaderFooterView. headerHeight adds up
     * the size that GetViewParamsUtils reports for each header.
     */
    protected void addHeaderView(View v) {
        if (v == null || adapter == null) return;
        adapter.addHeaderView(v);
        headerHeight += GetViewParamsUtils.getViewWidthOrHeight(v, false);
    }

    private int headerHeight;

    /**
     * A null view, or a call made before initView sets the adapter, is ignored.
     */
    protected void addFooterView(View v) {
        if (v == null || adapter == null) return;
        adapter.addFooterView(v);

    }

    protected void initRecyclerView(RecyclerView recyclerView) {

    }

    /**
     * 下拉刷新监听事件
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // A gesture made while a page is loading is not lost. The spinner keeps showing, and
        // onPullUpSuccess starts the refresh after that page arrives.
        @Override
        public void onRefresh() {
            //当没有执行上拉加载的时候，执行正常的刷新事件
            if (!(isPullUp() && isPullUping())) {
                BasePullRecyclerViewRxFragment.this.onRefresh();
            }
        }
    };
    /**
     * False from the start of a refresh until a request succeeds. A failed request leaves it
     * false.
     */
    private boolean isRefreshOver;

    /**
     * pageNo is saved before the reset so that onPullDownFailure can put it back. The cursor is
     * cleared and pageNo returns to the first page, so the request fetches page one. onLoadOther
     * lets subclasses start side requests.
     */
    protected void onRefresh() {
        isRefreshOver = false;
        befRefPageNo = pageNo;
        initPageNo();
        onLoad();
        onLoadOther();
    }

    /**
     * A null Single means there is nothing to load. The Single that is subscribed comes from a
     * second call with the same arguments.
     */
    public void onLoad() {
        if (getRequestSingle(pageNo, getPageSize(), currentNt) == null) return;
        // The request is cut off at the event RxLifecycleAndroid pairs with the latest lifecycle
        // event. For example, a request started while RESUME is the latest event ends at PAUSE.
        // The network call runs on the io scheduler, and the callbacks run on the main thread.
        getRequestSingle(pageNo, getPageSize(), currentNt).
                compose(this.bindToLifecycle()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseNetSingleObserver<T>() {
                    @Override
                    public void onErr(ResultException e) {
                        // onFailure gets a ResultMessage built from the exception. The spinner
                        // stops after onFailure has handled the error.
                        BasePullRecyclerViewRxFragment.this.onFailure(e.toResultMsg());
                        setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(T t) {
                        setRefreshing(false);
                        // onLoadOver learns whether the list was empty before this page is merged,
                        // because the merge happens afterwards in onSuccess.
                        onLoadOver(BasePullRecyclerViewRxFragment.this.list.isEmpty());

                        isRefreshOver = true;
                        // While isFirstLoad is true, setState shows no error toast. So failures
                        // before the first success stay silent.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        BasePullRecyclerViewRxFragment.this.onSuccess(t);
                    }
                });
    }

    protected void onLoadOther() {
    }


    /**
     * Example with a page size of 20 and no total: a page of 20 rows makes total 20 and paging
     * continues, then a page of 7 makes total 27 and sets isEnd. With a total of 45, pages of 20,
     * 20 and 5 leave 45 rows, and since 45 >= 45 the list ends.
     */
    protected void onSuccess(T t) {

        // A success clears the saved refresh position, so a later failure takes the pull-up
        // rollback. lastNt is set again below when the list is present.
        initBefRefPageNo();
        hideLoadingView();

        if (t != null) {
            List<K> tmp = t.getList();
            if (tmp != null) {
                if (tmp.isEmpty()) {
                    isEnd = true;
                }

                // pageNo has not advanced yet, so this is true exactly when the first page was
                // requested.
                boolean isRefresh = pageNo == firstPageNo;
                // An empty first page clears any old rows and returns before pageNo or the cursors
                // move.
                if (tmp.isEmpty() && isRefresh) {
                    list.clear();
                    notifyDataSetChanged();
                    onNoData();
                    return;
                }

                if (isRefresh) {
                    list.clear();
                }
                // lastNt keeps the new cursor, so a failed page is asked again with it and a failed
                // refresh puts currentNt back to it.
                lastNt = t.getNextNt();
                currentNt = t.getNextNt();
                pageNo++;
                lastPageNo = pageNo;
                list.addAll(tmp);
                notifyDataSetChanged();

                if (isRefresh) {
                    onPullDownSuccess();
                } else {
                    onPullUpSuccess();
                }

                // A total of 0 is read as no total given, so the count is summed page by page and
                // the end comes from a short page.
                if (t.getTotal() == 0) {
                    total += tmp.size();
                    if (tmp.size() < getPageSize()) {
                        isEnd = true;
                    }
                } else {
                    total = t.getTotal();
                    if (list.size() >= total) {
                        isEnd = true;
                    }
                }

                // The footer End state and onLoadLast follow every response that ends paging.
                if (isEnd) {
                    if (list.isEmpty()) {
                        onNoData();
                    } else {

                        setFooterState(LoadingFooter.State.End);
                    }
                    onLoadLast();
                }
            } else {
                if (!list.isEmpty()) {
                    boolean isRefresh = pageNo == firstPageNo;
                    if (isRefresh) {
                        onPullDownSuccess();
                    } else {
                        onPullUpSuccess();
                    }
                    isEnd = true;
                    setFooterState(LoadingFooter.State.End);
                } else {
                    boolean isRefresh = pageNo == firstPageNo;
                    if (isRefresh) {
                        onPullDownSuccess();
                    } else {
                        onPullUpSuccess();
                    }
                    onNoData();
                }
            }
        } else {
            // With no response body and rows already shown, pageNo, the cursors and the footer are
            // left as they are.
            if (list.isEmpty()) {
                onNoData();
            }
        }
    }

    protected void onFailure(ResultMessage e) {

        // Only a non-null message that is not a success is handled. The cursor is rolled back, and
        // the footer shows Error. The full error view replaces the list only when no rows are
        // loaded.
        if (e != null && !e.isSuccess()) {
            currentNt = lastNt;
            if (list.isEmpty()) {
                showErrorView();
                setState(LoadingFooter.State.Error);
            } else {
                hideLoadingView();
                setState(LoadingFooter.State.Error);
            }

            // befRefPageNo is -1 unless a refresh saved a position that was not yet restored, so
            // this picks which rollback applies. The pull-down branch puts pageNo back to where it
            // was before the refresh started.
            if (-1 == befRefPageNo) {
                onPullUpFailure();
            } else {
                onPullDownFailure();
            }
        }

        // With at least one header, the load view is hidden again and the RecyclerView is shown,
        // even right after showErrorView.
        if (adapter != null && adapter.getHeaderViewsCount() >= 1) {
            hideLoadingView();
        }
    }

    /**
     * Needs the adapter to be set. The full no-data view is used only when there are no headers
     * and at most one footer, the loading footer itself. Otherwise the list is marked ended so
     * that the headers stay visible.
     */
    protected void onNoData() {
        if (adapter.getHeaderViewsCount() <= 0 && adapter.getFooterViewsCount() <= 1) {
            showNoDataView();
        } else {
            isEnd = true;
            setFooterState(LoadingFooter.State.End);
        }

    }

    /**
     * Example: with pages 1 to 3 loaded, pageNo is 4. A refresh sets it to 1 and saves 4. If the
     * refresh fails, pageNo goes back to 4, so the next pull-up continues after page 3 with the
     * old cursor.
     */
    private void onPullDownFailure() {
        pageNo = befRefPageNo;
        currentNt = lastNt;
        befRefPageNo = -1;
    }

    /**
     * pageNo is left alone because it only advances on success, so a retry asks for the same page
     * with the cursor from the last good page.
     */
    private void onPullUpFailure() {
        currentNt = lastNt;
    }

    /**
     * Runs before the end check in onSuccess, which sets isEnd again if needed. If the footer
     * still shows Loading, the next page is fetched right away. pageNo has already advanced by
     * then, so it asks for the page after the refreshed one.
     */
    protected void onPullDownSuccess() {
        isEnd = false;
        setRefreshing(false);
        if (isPullUping()) {
            onLoad();
        }
    }

    /**
     * Resets the footer, which a later end check may set to End. If the spinner is showing because
     * a refresh gesture came in during this load, the refresh starts now.
     */
    private void onPullUpSuccess() {
        setFooterState(LoadingFooter.State.Normal);
        if (isPullDowning()) {
            onRefresh();
        }
    }

    private boolean isPullDowning() {
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }

    private boolean isPullUping() {
        return LoadingFooter.State.Loading == RecyclerViewStateUtils.getFooterViewState(recyclerView);
    }

    private boolean isEnd() {
        return isEnd;
    }

    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * When false, onAutoPullDown refreshes in place without scrolling, and the scroll listener
     * stops updating firstChildTop.
     */
    protected boolean isNeedSmootTopAutoRefresh = true;
    protected int firstChildTop;

    /**
     * 列表不在顶部时先平滑滚动到顶部，再自动下拉刷新
     */
    public void onAutoPullDown() {
        // firstChildTop holds the top offset of the first child view. A nonzero value means the
        // list is not at the top, so it scrolls first; the scroll listener then starts the refresh
        // once scrolling goes idle with firstChildTop at 0.
        if (isNeedSmootTopAutoRefresh && recyclerView != null && firstChildTop != 0) {
            isScrollLoad = true;
            recyclerView.smoothScrollToPosition(0);
        } else {
            onAutoPullDownReal();
        }
    }

    /**
     * Acts only when the swipe layout exists. If the load view is not showing progress, the
     * spinner turns on and onRefresh runs 600 ms later. Otherwise, when the load view reports an
     * error or no data, the load view is shown and onLoad runs at once.
     */
    protected void onAutoPullDownReal() {
        if (swipeRefreshLayout != null) {
            if (!isLoading()) {
                setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 600);
            } else {
                if ((isException() || isNoData())) {
                    showLodingView();
                    onLoad();
                }
            }
        }
    }

    protected boolean pullDownFailureToast() {
        return true;
    }

    /**
     * A toast appears only when every hook allows it, the first load has succeeded, the state is
     * Error and the activity is not finishing. The message depends on whether NetworkUtils reports
     * a network.
     */
    protected void setState(LoadingFooter.State state) {
        setFooterState(state);
        if (isToastErr()) {
            if (!isFirstLoad && pullDownFailureToast()) {
                if (state == LoadingFooter.State.Error &&
                        getActivity() != null && !getActivity().isFinishing()) {
                    if (needTipError()) {
                        if (NetworkUtils.isNetwork()) {
                            AlyToast.showWarningToast("刷新失败");
                        } else {
                            AlyToast.showWarningToast(getString(R.string.app_network_exception));
                        }
                    }
                }
            }
        }
    }

    protected boolean isToastErr() {
        return true;
    }

    protected boolean needTipError() {
        return true;
    }

    /**
     * After the spinner changes, whether a pull-down is allowed is checked again TIME ms later.
     */
    protected void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
            setSwipeRefreshLayoutEnable();
        }
    }

    /**
     * After the delay, the gesture is enabled only when the list is at the top and pull-down is
     * allowed. The result goes through the public overload, which posts once more.
     */
    private void setSwipeRefreshLayoutEnable() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isTop = RecyclerViewUtils.isTop(recyclerView);
                    LogUtils.d("setSwipeRefreshLayoutEnable", "isTop:" + isTop);
                    //只有recyclerview置顶时才允许下拉刷新
                    if (isTop && isPullDown()) {
                        setSwipeRefreshLayoutEnable(true);
                    } else {
                        setSwipeRefreshLayoutEnable(false);
                    }
                }
            }, TIME);
        }
    }

    protected void setFooterState(LoadingFooter.State state) {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state);
    }

    protected void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void showRecyclerView() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideRecyclerView() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, true, false);
        }
    }

    @Override
    public void showLodingView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(true, false, false);
            setSwipeRefreshLayoutEnable(false);
        }
        hideRecyclerView();
    }

    public void showSucess() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, false, false);
            if (isPullDown()) {
                setSwipeRefreshLayoutEnable(true);
            }
            showRecyclerView();
        }
    }

    private boolean isLoading() {
        if (rcyLoadView != null) {
            return rcyLoadView.isProgressbar();
        } else {
            return false;
        }
    }

    private boolean isException() {
        if (rcyLoadView != null) {
            return rcyLoadView.isException();
        } else {
            return false;
        }
    }

    private boolean isNoData() {
        if (rcyLoadView != null) {
            return rcyLoadView.isNoData();
        } else {
            return false;
        }
    }

    @Override
    public void showNoDataView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, false, true);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.Normal, null);
            if (isPullDown()) {
                setSwipeRefreshLayoutEnable(true);
            }
        }
    }

    public void hideLoadingView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, false, false);
        }
        showRecyclerView();
    }

    /**
     * Like showSucess, but the footer is also set to End.
     */
    public void showData() {

        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, false, false);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.End, null);
            if (isPullDown()) {
                setSwipeRefreshLayoutEnable(true);
            }
        }
        showRecyclerView();
    }

    /**
     * Used by refresh: the cursor becomes "" and pageNo the first page. befRefPageNo and lastNt
     * are not touched, because the refresh may need them to roll back.
     */
    private void initPageNo() {
        currentNt = "";
        pageNo = firstPageNo;
    }

    /**
     * -1 means there is no refresh to roll back. lastNt is also cleared.
     */
    private void initBefRefPageNo() {
        befRefPageNo = -1;
        lastNt = "";
    }

    /**
     * Resets all paging state without clearing the list or starting a load.
     */
    protected void initPage() {
        initBefRefPageNo();
        initPageNo();
    }

    /**
     * Delay in milliseconds before whether a pull-down is allowed is checked again after
     * setRefreshing.
     */
    private final int TIME = 200;
    /**
     * Negative delays are ignored, and nothing happens without the load view. Each call posts the
     * same runnable, so two calls run onLoad twice.
     */
    private void onDelayLoad(int time) {
        if (rcyLoadView != null) {
            if (time < 0) return;
            rcyLoadView.postDelayed(onLoadRunnable, time);
        }
    }

    private boolean isFirstLoad = true;

    /**
     * Return false to start with the list shown and no request. A load then waits for onLoad or
     * onAutoPullDown.
     */
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * 是否允许下拉
     */
    public abstract boolean isPullDown();

    /**
     * 是否允许上拉
     */
    public abstract boolean isPullUp();

    protected void onLoadLast() {
    }

    /**
     * Posted to the swipe layout. Passing true still leaves it disabled when isPullDown is false.
     */
    public void setSwipeRefreshLayoutEnable(final boolean enable) {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (enable && isPullDown()) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    public boolean isEnable() {
        return swipeRefreshLayout != null && swipeRefreshLayout.isEnabled();
    }

    protected void onLoadOver(boolean isEmpty) {

    }

    public boolean isRefreshOver() {
        return isRefreshOver;
    }

    /**
     * Out-of-range positions return null. For example, with 3 rows, position 3 gives null.
     */
    public K getItem(int position) {
        if (position > -1 && list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }


    public abstract Class<T> getDataClass();

    public abstract BaseRecyclerViewAdapter<K> getAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract OnRecyclerViewItemClickListener<K> getOnItemClickListener();

    public LoadingFooter getFooter() {
        return footer;
    }

    /**
     * The footer's error click handler retries the page that failed.
     */
    public LoadingFooter initFooter() {
        return new LoadingFooter(getActivity(), onPullUpLoadErrorClickListener);
    }

    private boolean isScrollLoad;
    protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // isScrollLoad stays set until an idle state is seen with firstChildTop at 0, so only a
            // scroll started by onAutoPullDown triggers the refresh.
            if (isScrollLoad && isNeedSmootTopAutoRefresh) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstChildTop == 0) {
                        onAutoPullDownReal();
                        isScrollLoad = false;
                    }
                }
            }
            BasePullRecyclerViewRxFragment.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isNeedSmootTopAutoRefresh) {
                // Reads the top of the first child view, which may be a header row. An empty
                // RecyclerView counts as 0.
                firstChildTop = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
            }
            BasePullRecyclerViewRxFragment.this.onScrolled(recyclerView, dx, dy);
        }
    };

    private CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {
        @Override
        public void reLoad() {
            // Retry from the error view: the load view is shown and onLoad runs 800 ms later.
            showLodingView();
            onDelayLoad(800);
        }
    };
    public LoadingFooter.OnLoadErrorClickListener onPullUpLoadErrorClickListener = new LoadingFooter.OnLoadErrorClickListener() {
        @Override
        public void onClick() {
            // onFailure has already rolled back the cursor and pageNo has not advanced, so this
            // retry asks for the same page.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView,
                    getPageSize(), LoadingFooter.State.Loading, null);
            onDelayLoad(800);
        }
    };
    private Runnable onLoadRunnable = new Runnable() {
        @Override
        public void run() {
            onLoad();
        }
    };


    /**
     * Applies only to LinearLayoutManager and its subclasses. If the first row is visible, the
     * list snaps to the top. If it is scrolled past row 5, it jumps to row 5 and animates the rest
     * of the way. For example, while rows 40 to 48 are visible, only rows 5 to 0 are animated.
     */
    @Override
    public void onTopBannerDoubleClick() {
        super.onTopBannerDoubleClick();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                recyclerView.scrollToPosition(0);
            } else if (layoutManager.findLastVisibleItemPosition() > 5) {
                recyclerView.scrollToPosition(5);
                recyclerView.smoothScrollToPosition(0);
            } else if (list.size() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Called with the page number, the page size and the cursor from the last good page. Returning
     * null skips the load.
     */
    public abstract Single<T> getRequestSingle(int pageNo, int pageSize, String currentNt);

    /**
     * color is a resource id, which is resolved through getContext(), so the fragment must be
     * attached.
     */
    public void setNoDataBgColor(int color) {
        if (rcyLoadView != null) {
            rcyLoadView.setNoDataBackgroundColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * -1 is passed as the image argument, and the image form of the call is used otherwise.
     */
    public void setNoData(String s) {
        if (rcyLoadView != null) {
            rcyLoadView.setNoDataMsg(s, -1);
        }
    }

    public void setNoDataBtn(String s, View.OnClickListener listener) {
        if (rcyLoadView != null) {
            rcyLoadView.setNoDataBtn(s, listener);
        }
    }

    public void setNoData(String s, int img) {
        if (rcyLoadView != null) {
            rcyLoadView.setNoDataMsg(s, img);
        }
    }

    /**
     * hide() hands out a read-only view, so callers cannot push lifecycle events.
     */
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Nonnull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull FragmentEvent fragmentEvent) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, fragmentEvent);
    }

    @Nonnull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid.bindFragment uses the latest event replayed by the BehaviorSubject to
        // choose when a stream ends.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * It is a BehaviorSubject, so each new subscriber gets the latest event first, which
     * bindToLifecycle needs to pick the matching end event.
     */
    protected final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();


    @Override
    public void onAttach(Context context) {
        // Start-side events are sent after the super call. Teardown events, from onPause on, are
        // sent before it, so bound streams end before the fragment's own teardown runs.
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
