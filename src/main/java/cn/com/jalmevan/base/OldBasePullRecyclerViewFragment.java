/*
 * Shows a paged list in a RecyclerView under a swipe-refresh layout, with a separate load view for
 * the loading, error and no-data states; getRequestParem, getOldAdapter and getLayoutManager
 * supply the request, adapter and layout manager. initView wires the views and must run first,
 * since it sets FIRST_PAGENO and may send the first request. onLoad adds paging fields to the
 * request and sends it with the shared requestListner, whose callbacks reach either onSuccess or
 * onFailure. onSuccess appends items, advances pageNo and the nt cursor and decides isEnd, while
 * onFailure restores the cursor and shows the error. A pull to refresh resets paging to the first
 * page, and scrolling to the bottom sets the footer to Loading and fetches the next page; the
 * footer state doubles as the pull-up flag, and each successful load checks whether the other
 * gesture is waiting.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.DataListener;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.GetViewParamsUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.NetworkUtils;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.widget.loadview.CstLoadView;
import cn.com.jalmevan.widget.pullrecyclerview.CstRecyclerViewOnScrollListener;
import cn.com.jalmevan.widget.pullrecyclerview.CstSwipeRefreshLayout;
import cn.com.jalmevan.widget.pullrecyclerview.IRecyclerViewPull;
import cn.com.jalmevan.widget.pullrecyclerview.LoadingFooter;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemLongClickListener;
import cn.com.jalmevan.widget.pullrecyclerview.RecyclerViewStateUtils;
import cn.com.jalmevan.widget.pullrecyclerview.RecyclerViewUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class OldBasePullRecyclerViewFragment<M extends OldBaseRecyclerViewHolder, T extends DataListener<K>, K> extends BaseFragment implements IRecyclerViewPull<M, T, K> {


    protected RecyclerView recyclerView;
    protected CstSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Every request this fragment sends uses this one listener: onSuccess hands the parsed result
     * to the fragment's onSuccess, and onEnd stops the spinner, routes failures and marks the
     * refresh finished.
     */
    private RequestListner<T> requestListner = new RequestListner<T>(getDataClass()) {
        @Override
        public void onEnd(ResultMessage e) {
            super.onEnd(e);
            OldBasePullRecyclerViewFragment.this.setRefreshing(false);
            if (!e.isSuccess()) {
                OldBasePullRecyclerViewFragment.this.onFailure(e);
            }
            OldBasePullRecyclerViewFragment.this.onLoadOver(OldBasePullRecyclerViewFragment.this.list.isEmpty());
            OldBasePullRecyclerViewFragment.this.isRefreshOver = true;
            // Clearing isFristLoad after the first answer lets setState show error toasts from
            // then on, so a failure of the very first load shows only the error view.
            if (OldBasePullRecyclerViewFragment.this.isFristLoad) {
                OldBasePullRecyclerViewFragment.this.isFristLoad = false;
            }
        }

        @Override
        public boolean onSuccess(T t) throws Exception {
            OldBasePullRecyclerViewFragment.this.onSuccess(t);
            return true;
        }
    };
    protected OldBaseRecyclerViewAdapter<M, K> adapter;
    protected List<K> list = new ArrayList<>();
    /**
     * currentNt is the cursor sent as nt with the next request; lastNt keeps the cursor of the
     * last successful page, so a failure can restore it.
     */
    protected String lastNt, currentNt;
    /**
     * When the server reports a total of 0, total counts the items received so far; otherwise it
     * mirrors the server's total, and isEnd is decided against it.
     */
    protected int total;
    protected boolean isEnd;
    /**
     * Holds 0 until initView copies getFirstPageNo into it; a response that arrives while pageNo
     * equals it counts as the first page and replaces the list.
     */
    protected int FIRST_PAGENO = 0;
    protected int pageNo = FIRST_PAGENO;
    protected int lastPageNo;
    protected RecyclerView.LayoutManager layoutManager;
    protected int firstChildTop;
    protected CstLoadView rcyLoadView;
    private long tag;
    private final int TIME = 200;
    private LoadingFooter footer;
    /**
     * pageNo saved at the start of a refresh, or -1 when no refresh is pending; onPullDownFailure
     * restores pageNo from it.
     */
    private int befRefPageNo;
    protected IonNetInterface ionNetInterface;
    private boolean isFristLoad = true;
    protected RelativeLayout pullLayout;

    public OldBasePullRecyclerViewFragment() {
        ionNetInterface = IonNetInterface.get();
    }

    protected int getLayoutId() {
        return R.layout.pull_recyclerview_fragment;
    }

    protected int getPageSize() {
        return BaseUrlAddress.PAGE_SIZE;
    }

    /**
     * 部分更新
     */
    protected void notifyItemChanged(int position) {
        // Positions count data items only, so -1 or any position past the data, such as a header
        // or the footer, is ignored.
        if (null != adapter && position > -1 && position < adapter.getReallyItemCount()) {
            adapter.notifyItemChangedReally(position);
        }
    }

    protected int getFirstPageNo() {
        return 1;
    }

    protected void initView(Bundle view) {

        swipeRefreshLayout = (CstSwipeRefreshLayout) findViewById(R.id.pull_resylerview_srf);
        pullLayout = (RelativeLayout) findViewById(R.id.pull_layout);
        recyclerView = (RecyclerView) findViewById(R.id.pull_recylerview);
        rcyLoadView = (CstLoadView) findViewById(R.id.pull_resylerview_loadview);

        // Without these views nothing else can be wired, so the method stops after a warning toast
        // and leaves the adapter unset.
        if (recyclerView == null || swipeRefreshLayout == null || rcyLoadView == null) {
            AlyToast.showWarningToast("页面出错");
            return;
        }

        rcyLoadView.setOnReLoadListener(onReloadListener);
        rcyLoadView.setVisible(true, false, false);

        footer = initFooter();
        initBefRefPageNo();
        // initPageNo reads FIRST_PAGENO, which is still 0 here; pageNo is set again further down,
        // once getFirstPageNo is known.
        initPageNo();

        if (isAutoLoad()) {

            showLodingView();
        } else {
            hideLoadingView();
        }

        if (isPullDown()) {
            recyclerView.addOnScrollListener(onScrollListener);
            swipeRefreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        } else {
            setSwipeRefreshLayoutEnable(false);
        }

        //设置上拉监听
        if (isPullUp()) {
            // Drives pull-up loading: reaching the bottom either ends paging or sets the footer to
            // Loading and schedules the next page.
            recyclerView.addOnScrollListener(new CstRecyclerViewOnScrollListener(swipeRefreshLayout) {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onLoadNextPage(View view) {
                    super.onLoadNextPage(view);

                    if (!isPullUping() && isPullUp()) {


                        // For example, with page size 20 and only 15 items loaded, the list is
                        // shorter than a page, so no request goes out; the footer moves to End, or
                        // onNoData runs when the list is empty.
                        if (isEnd() || list.size() < getPageSize()) {
                            // The End check keeps this branch from redoing its work on every
                            // scroll past the bottom.
                            if (footer != null && LoadingFooter.State.End != footer.getState()) {
                                if (!list.isEmpty()) {
                                    //最后一页，加载更多显示刷新完毕
                                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.End, null);
                                } else {
                                    onNoData();
                                }
                            }
                        } else {
                            if (!list.isEmpty()) {
                                //prepare loading more
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.Loading, null);
                            }
                            // A pull-up does not start while the refresh spinner runs, and the
                            // list must already hold items, since the first page comes from
                            // initView or a refresh.
                            if (null != swipeRefreshLayout && !swipeRefreshLayout.isRefreshing()) {
                                if (!list.isEmpty()) {
                                    setRefreshing(false);
                                    //网络请求桥接
                                    onDelayLoad(600);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLastVisiblePosition(int lastPosition) {
                    super.onLastVisiblePosition(lastPosition);
                    // Only while a pull-up is loading: the footer's animation resumes when the
                    // view at the last visible position is this footer, and pauses otherwise.
                    if (null != adapter && footer != null && isPullUping()) {
                        View view = adapter.getFooter(lastPosition);
                        if (null != view) {
                            if (footer == view) {
                                footer.onResumeLoading();
                            } else {
                                footer.onPauseLoading();
                            }
                        } else {
                            footer.onPauseLoading();
                        }
                    }
                    // When pull-down is off, swipe refresh is disabled again on every one of these
                    // callbacks.
                    if (!isPullDown()) {
                        setSwipeRefreshLayoutEnable(false);
                    }
                }
            });
        } else {
            // With pull-up off, the footer shows End from the start.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.End, null);
        }

        adapter = getOldAdapter();
        if (null != adapter) {
            // Headers and any other footers are added before the loading footer, so the loading
            // footer comes after them.
            addHeaderFooterView();
            addFooterView(footer);
            adapter.setOnItemClickListener(getOnItemClickListener());
            adapter.setOnItemLongClickListener(getOnItemLongClickListen());
            //添加footerView
            RecyclerViewUtils.setFooterView(recyclerView, footer);
            recyclerView.setAdapter(adapter);//设置adapter
        }

        layoutManager = getLayoutManager();
        if (null != layoutManager) {
            setHeaderFooterLayout(layoutManager);
            recyclerView.setLayoutManager(layoutManager);
        }

        initRecylerView(recyclerView);
        FIRST_PAGENO = getFirstPageNo();
        pageNo = FIRST_PAGENO;
        currentNt = lastNt;
        // With auto-load on, the first page is requested at once; otherwise nothing loads until a
        // refresh or a reload.
        if (isAutoLoad()) {
            onLoad("isAutoLoad");
        }

    }

    /**
     * In a grid, headers and footers take the whole row; for example, with span count 3 the footer
     * gets 3 and each item gets 1. Other layout managers are left unchanged.
     */
    private void setHeaderFooterLayout(final RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (adapter.isHeader(position) || adapter.isFooter(position)) ? ((GridLayoutManager) manager).getSpanCount() : 1;
                }
            });
        }
    }

    protected void addHeaderFooterView() {

    }

    protected void addHeaderView(View v) {
        if (null != v && null != adapter) {
            adapter.addHeaderView(v);
            // headerHeight sums the heights of all added headers; onGoodsInMarketFragmentMiddle
            // uses it as the load view's top margin.
            headerHeight += GetViewParamsUtils.getViewWidthOrHeight(v,false);
        }
    }

    protected void addFooterView(View v) {
        if (null != v && null != adapter) {
            adapter.addFooterView(v);
        }
    }

    /**
     * 这里可以给RecyclerView设置其它属性如分割线，动画，管理类型等
     */
    protected void initRecylerView(RecyclerView recyclerView) {

    }

    protected void onRefresh() {
        // While the loading view shows, the first page is still on its way; asking it again here
        // would append the second answer as page 2.
        if (isLoading()) {
            return;
        }
        if (tag > 0) {
            ionNetInterface.cancel(tag);
        }


        // onLoad tags each request with its URL, so this time tag cancels nothing; the check above
        // is what keeps one first page.
        requestListner.setTag(tag = System.currentTimeMillis());
        // befRefPageNo keeps the page reached before this refresh, so onPullDownFailure can go
        // back to it; initPageNo then resets pageNo and the cursor, so the answer counts as the
        // first page.
        isRefreshOver = false;
        befRefPageNo = pageNo;
        initPageNo();
        onLoad("onRefresh");
        // Subclass hook that runs right after the refresh request is sent.
        onLoadOther();
    }

    protected void onLoadOther() {

    }

    private boolean isPullDowning() {
        return null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing();
    }

    /**
     * A pull-up is in progress exactly when the footer state is Loading; no separate flag exists.
     */
    private boolean isPullUping() {
        return LoadingFooter.State.Loading == RecyclerViewStateUtils.getFooterViewState(recyclerView);
    }

    private boolean isEnd() {
        return isEnd;
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With pull-up on, a swipe is ignored while the footer loads the next page;
            // onPullUpSucess then starts the refresh if the spinner still shows.
            if (!isPullUp() || !isPullUping()) {
                OldBasePullRecyclerViewFragment.this.onRefresh();
            }
        }
    };

    /**
     * 监听滑动
     */
    protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // firstChildTop is the top offset of the first visible child, and 0 means the list sits
            // at its top. onAutoPullDown first scrolls up, and the refresh fires only when that scroll
            // settles at the top.
            if (isScrollLoad && isNeedSmootTopAutoRefresh && newState == RecyclerView.SCROLL_STATE_IDLE && firstChildTop == 0) {
                onAutoPullDownReal();
                isScrollLoad = false;
            }
            OldBasePullRecyclerViewFragment.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isNeedSmootTopAutoRefresh) {
                // Measured only when auto-refresh needs it; an empty list counts as being at its
                // top.
                firstChildTop = null == recyclerView || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
            }
            OldBasePullRecyclerViewFragment.this.onScrolled(recyclerView, dx, dy);
        }
    };

    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    private boolean isScrollLoad;
    //是否需要 顶部点击刷新 先滚动到顶部
    protected boolean isNeedSmootTopAutoRefresh = true;


    /**
     * If the list is off its top, this only scrolls there and sets isScrollLoad, and
     * onScrollStateChanged calls onAutoPullDownReal once the scroll settles. Otherwise it
     * refreshes at once.
     */
    public void onAutoPullDown() {
        if (isNeedSmootTopAutoRefresh && null != recyclerView && firstChildTop != 0) {
            isScrollLoad = true;
            recyclerView.smoothScrollToPosition(0);
        } else onAutoPullDownReal();
    }

    protected void onAutoPullDownReal() {
        if (null != swipeRefreshLayout) {
            if (!isLoading()) {
                setRefreshing(true);
                //网络请求桥接
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 600);
            } else if (isException() || isNoData()) {
                showLodingView();
                onLoad("onAutoPullDownReal");
            }
        }
    }

    protected OnRecyclerViewItemLongClickListener<K> getOnItemLongClickListen() {
        return null;
    }

    /**
     * Paging parameters are added only when pull-up is on. A null request or an empty URL sends
     * nothing. The URL becomes the listener tag, replacing the time tag set by onRefresh.
     */
    protected void onLoad(String from) {
        RequestParem requestParem = getRequestParem();
        if (null != requestParem) {
            if (isPullUp()) {
                handlerRequestParem(requestParem);
            }

            if (null == requestParem.getInterceptNet()) {
                // A request that has no interceptor gets PullListIntercept.
                requestParem.setInterceptNet(new PullListIntercept());
            }

            if (!TextUtils.isEmpty(requestParem.getUrl())) {
                requestListner.setTag(requestParem.getUrl());
                ionNetInterface.doRequest(requestParem, requestListner);
            }
        }
    }

    protected void handlerRequestParem(final RequestParem requestParem) {
        // The same page number and size go out under several parameter names. For example, pageNo
        // 2 with size 20 puts "2" under page, pageNum, currentPage and pageNo, and "20" under the
        // three size keys; ps carries the size as a number and nt carries the cursor.
        requestParem.put("page", String.valueOf(pageNo));
        requestParem.put("pageNum", String.valueOf(pageNo));
        requestParem.put("currentPage", String.valueOf(pageNo));
        requestParem.put("pageNo", String.valueOf(pageNo));
        int pageSize = getPageSize();
        requestParem.put("page_size", String.valueOf(pageSize));
        requestParem.put("pagesize", String.valueOf(pageSize));
        requestParem.put("pageSize", String.valueOf(pageSize));
        requestParem.put("nt", currentNt);
        requestParem.put("ps",pageSize);
    }

    protected void onFailure(ResultMessage e) {

        if (null != e && !e.isSuccess()) {
            // pageNo stays on the failed page so it is asked again, and the cursor returns to the
            // last one that succeeded.
            currentNt = lastNt;
            // An empty list shows the full error view; a list with items stays shown, and its
            // footer offers the retry.
            if (list.isEmpty()) {
                showErrorView();
                setState(LoadingFooter.State.Error, e.getMessage());
            } else {
                hideLoadingView();
                setState(LoadingFooter.State.Error, e.getMessage());
            }
            // The pull-up path runs only when no refresh is pending (befRefPageNo is -1) and
            // lastNt is empty; every other case goes to onPullDownFailure, which restores pageNo
            // from befRefPageNo.
            if (-1 == befRefPageNo && TextUtils.isEmpty(lastNt)) {

                onPullUpFailure();

            } else {
                onPullDownFailure();
            }
        }
        // With a header present, the load view is hidden whatever the failure, so the headers stay
        // visible.
        if (null != adapter && adapter.getHeaderViewsCount() >= 1) {
            hideLoadingView();
        }
    }

    /**
     * Merges a parsed page into list, advances pageNo and the cursor, and decides isEnd, then
     * reports pull-down or pull-up success by whether this was the first page.
     */
    protected void onSuccess(T t) {
        // Clears the pending-refresh mark, so a later failure is not rolled back to the page held
        // before this refresh.
        initBefRefPageNo();
        hideLoadingView();
        if (null != t) {
            List<K> tmp = t.getList();

            if (null != tmp) {
                // An empty page marks the end at once.
                if (tmp.isEmpty()) {
                    isEnd = true;
                }
                boolean isRefresh = pageNo == FIRST_PAGENO;
                // An empty first page clears the old items and shows the no-data state instead of
                // adding anything.
                if (tmp.isEmpty() && isRefresh) {
                    list.clear();
                    notifyDataSetChanged();
                    onNoData();
                } else {

                    if (isRefresh) {
                        list.clear();
                    }
                    // lastNt takes the cursor just used and currentNt the one returned for the
                    // next page, so onFailure can step back by one; pageNo then points at the next
                    // page to ask for.
                    lastNt = currentNt;
                    currentNt = t.getNextNt();
                    pageNo++;
                    lastPageNo = pageNo;
                    list.addAll(tmp);

                    notifyDataSetChanged();


                    if (isRefresh) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }

                    // Without a server total (0), a short page marks the end: size 20 with 15
                    // items returned sets isEnd. With a total such as 45, the end comes when list
                    // reaches 45, after pages of 20, 20 and 5.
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

                    if (isEnd) {
                        if (list.isEmpty()) {
                            onNoData();
                        } else {

                            setFooterState(LoadingFooter.State.End);
                        }
                        onLoadLast();
                    }
                }

            } else {
                // A null item list ends paging: with items already shown, the footer moves to End;
                // otherwise the no-data state shows.
                if (!list.isEmpty()) {
                    boolean isRefresh = pageNo == FIRST_PAGENO;
                    if (isRefresh) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    isEnd = true;
                    setFooterState(LoadingFooter.State.End);
                } else {
                    boolean isRefresh = pageNo == FIRST_PAGENO;
                    if (isRefresh) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    onNoData();
                }
            }
        } else {
            // A null result changes nothing unless the list is empty.
            if (list.isEmpty()) {
                onNoData();
            }
        }
    }

    protected void onNoData() {
        // && binds tighter than ||, so the full no-data view shows when isGoodsInMarketFragment is
        // true, or when there is no header and at most one footer (the loading footer); otherwise
        // the list stays and its footer shows End.
        if (isGoodsInMarketFragment() || adapter.getHeaderViewsCount() <= 0 && adapter.getFooterViewsCount() <= 1) {
            showNoDataView();
        } else {
            isEnd = true;
            setFooterState(LoadingFooter.State.End);
        }
    }

    protected boolean isGoodsInMarketFragment() {
        return false;
    }

    private void onPullDownFailure() {
        // Returns pageNo to where it stood before the refresh and clears the pending-refresh mark.
        pageNo = befRefPageNo;
        currentNt = lastNt;
        initBefRefPageNo();
    }

    private void onPullUpFailure() {
        currentNt = lastNt;
    }

    protected void onPullDownSucess() {
        isEnd = false;
        setRefreshing(false);
        // A refresh that lands while the footer shows Loading starts the next page, so the waiting
        // pull-up is not lost.
        if (isPullUping()) {
            onLoad("onPullDownSucess");
        }
    }

    private void onPullUpSucess() {
        setFooterState(LoadingFooter.State.Normal);
        // A pull-up that lands while the swipe spinner shows runs the refresh that
        // onRefreshListener skipped.
        if (isPullDowning()) {
            onRefresh();
        }
    }

    protected boolean pullDownFailureToast() {
        return true;
    }

    protected void setState(LoadingFooter.State state, String errorMsg) {
        // The footer state always changes. A toast shows only for Error, after the first load has
        // ended, with all three hooks true and the activity alive; offline it names the network
        // error, and otherwise it shows the server message or a default.
        setFooterState(state);
        if (isToastErr() && !isFristLoad && pullDownFailureToast() && (state == LoadingFooter.State.Error)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (needTipError()) {
                    if (NetworkUtils.isNetwork()) {
                        if (NoNullUtils.isEmpty(errorMsg)) {
                            AlyToast.showWarningToast("刷新失败");
                        } else {
                            AlyToast.showWarningToast(errorMsg);
                        }
                    } else {
                        AlyToast.showWarningToast(getString(R.string.app_network_exception));
                    }
                }

            }
        }

    }

    protected void setState(LoadingFooter.State state) {
        setState(state, null);
    }

    protected boolean isToastErr() {
        return true;
    }

    protected boolean needTipError() {
        return true;
    }

    protected void setRefreshing(final boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
            // After the spinner changes, whether swipe is allowed is checked again 200 ms later
            // from the list's position.
            setSwipeRefreshLayoutEnable();

        }
    }



    private void setSwipeRefreshLayoutEnable() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isTop = RecyclerViewUtils.isTop(recyclerView);
                    LogUtils.d("setSwipeRefreshLayoutEnable", "isTop:" + isTop);
                    // Swipe refresh stays enabled only while the list is at its top and pull-down
                    // is on, so the gesture does not fire mid-list.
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
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideRecyclerView() {

        if (null != recyclerView) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        if (null != rcyLoadView) {
            rcyLoadView.setVisible(false, true, false);
        }
    }

    private boolean isLoading() {
        // True while the load view shows its progress bar; onRefresh and onAutoPullDownReal use it
        // to avoid asking for the first page twice.
        return null != rcyLoadView && rcyLoadView.isProgressbar();
    }

    @Override
    public void showLodingView() {
        if (null != rcyLoadView) {
            rcyLoadView.setVisible(true, false, false);
            // While the full loading view shows, swipe is disabled and the list is hidden.
            setSwipeRefreshLayoutEnable(false);
        }
        hideRecyclerView();
    }

    public void showSucess() {
        if (null != rcyLoadView) {
            rcyLoadView.setVisible(false, false, false);
            if (isPullDown()) {
                setSwipeRefreshLayoutEnable(true);
            }
            showRecyclerView();
        }
    }

    private boolean isException() {
        return null != rcyLoadView && rcyLoadView.isException();
    }

    private boolean isNoData() {
        return null != rcyLoadView && rcyLoadView.isNoData();
    }

    @Override
    public void showNoDataView() {
        if (null != rcyLoadView) {
            rcyLoadView.setVisible(false, false, true);
            // Resets the footer to Normal under the no-data view.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.Normal, null);
            if (isPullDown()) {
                setSwipeRefreshLayoutEnable(true);
            }
        }
    }

    public void hideLoadingView() {
        if (null != rcyLoadView) {
            rcyLoadView.setVisible(false, false, false);
        }
        showRecyclerView();
    }

    public void showData() {
        if (null != rcyLoadView) {
            rcyLoadView.setVisible(false, false, false);
            // Unlike hideLoadingView, this also moves the footer to End, so no further page is
            // requested on scroll.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.End, null);

            if (isPullDown()) {
                setSwipeRefreshLayoutEnable(true);
            }

        }
        showRecyclerView();
    }

    /*********************
     * 重新初始化页码值
     *****************/
    private void initPageNo() {
        // Resets the request cursor and page, so the next request fetches the first page; lastNt
        // and befRefPageNo are left to initBefRefPageNo.
        currentNt = "";
        pageNo = FIRST_PAGENO;
    }

    private void initBefRefPageNo() {
        // Marks no refresh as pending and forgets the last successful cursor.
        befRefPageNo = -1;
        lastNt = "";
    }

    protected void initPage() {
        initBefRefPageNo();
        initPageNo();
    }

    /**************
     * 延时刷新
     *****************/

    private void onDelayLoad(final int time) {
        // Negative delays are ignored; onLoad reads pageNo and currentNt when the runnable runs,
        // not when it is scheduled.
        if (null != rcyLoadView && time >= 0) {

            rcyLoadView.postDelayed(onLoadRunnable, time);

        }
    }



    protected boolean isAutoLoad() {
        return true;
    }

    /************************
     * 商品（在售，待售，售完）相关 回调
     ********************************/


    private int headerHeight;

    protected void onGoodsInMarketFragmentMiddle() {
        // Pushes the load view below the headers by their summed height; with no headers added,
        // nothing changes.
        if (headerHeight > 0 && null != rcyLoadView) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rcyLoadView.getLayoutParams();
            if (null != lp) {
                lp.topMargin = headerHeight;
            }
        }
    }

    protected void onGoodsInMarketFragmentNomral() {
        if (null != rcyLoadView) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rcyLoadView.getLayoutParams();
            if (null != lp) {
                lp.topMargin = 0;
            }
        }
    }

    protected void onGoodsInMarketFragmentMiddle(int h) {
        if (null != rcyLoadView) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rcyLoadView.getLayoutParams();
            if (null != lp) {
                // Sets the same top margin from an explicit height, with no check on its value.
                lp.topMargin = h;
            }
        }
    }

    public void setNoDataBgColor(int color) {
        if (null != rcyLoadView) {
            // color is a resource id, resolved through the context's resources.
            rcyLoadView.setNoDataBackgroundColor(getContext().getResources().getColor(color));
        }
    }

    public void setNoData(String s) {
        if (null != rcyLoadView) {
            rcyLoadView.setNoDataMsg(s, -1);
        }
    }

    public void setSwipeRefreshLayoutEnable(final boolean enable) {
        if (null != swipeRefreshLayout) {
            // Posted to the swipe layout's queue, so it takes effect later, not at once; enabling
            // also requires isPullDown, so with pull-down off the layout always ends up disabled.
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
    }

    public boolean isEnable() {
        return null != swipeRefreshLayout && swipeRefreshLayout.isEnabled();
    }

    protected void onLoadLast() {

    }

    protected void onLoadOver(boolean isEmpty) {

    }

    private boolean isRefreshOver;

    public boolean isRefreshOver() {
        // False from the start of onRefresh until a request's onEnd runs.
        return isRefreshOver;
    }

    public K getItem(int position) {
        // Out-of-range positions give null instead of an exception.
        return position > -1 && null != list && list.size() > position ? list.get(position) : null;
    }

    public LoadingFooter getFooter() {
        return footer;
    }

    public LoadingFooter initFooter() {
        // The footer's retry click goes to onPullUpLoadErrorClickListener.
        return new LoadingFooter(getActivity(), onPullUpLoadErrorClickListener);
    }

    @Override
    public void onTopBannerDoubleClick() {
        super.onTopBannerDoubleClick();
        if (null != recyclerView && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Already at the top, it only snaps to position 0.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                recyclerView.scrollToPosition(0);
            } else if (layoutManager.findLastVisibleItemPosition() > 5) {
                // From far down, jumping to item 5 first keeps the smooth scroll to the top short.
                recyclerView.scrollToPosition(5);
                recyclerView.smoothScrollToPosition(0);
            } else if (list.size() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public void setNoDataBtn(String btnText, View.OnClickListener onClickListener) {
        if (rcyLoadView != null) {
            rcyLoadView.setNoDataBtn(btnText, onClickListener);
        }
    }


    private CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {

        @Override
        public void reLoad() {
            // The error or no-data view's reload shows the loading view, then loads again after
            // 800 ms with the current page and cursor.
            showLodingView();
            onDelayLoad(800);
        }
    };

    /**
     * 上拉失败点击重试
     */
    public LoadingFooter.OnLoadErrorClickListener onPullUpLoadErrorClickListener = new LoadingFooter.OnLoadErrorClickListener() {

        @Override
        public void onClick() {
            // Footer retry shows Loading again and, after 800 ms, requests the same page, since
            // onFailure left pageNo unchanged.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, getPageSize(), LoadingFooter.State.Loading, null);

            onDelayLoad(800);

        }
    };

    private Runnable onLoadRunnable = new Runnable() {
        @Override
        public void run() {

            onLoad("onLoadRunnable");
        }
    };

}
