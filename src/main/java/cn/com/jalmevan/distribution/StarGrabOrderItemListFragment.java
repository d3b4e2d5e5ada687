/*
 * Lists orders of one status in a list that pulls both down and up, and lets the courier act on
 * each row. Status and group come from the fragment arguments: deliver status fetches the orders
 * assigned to the courier and shows refuse and receive buttons, and any other status fetches the
 * grab list for groupId and shows a grab button. A successful grab, accept or refuse removes that
 * order from the shared list and redraws it. Each pull-down refresh also tells an optional
 * NumListener so a parent screen can reload its count.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.jalmevan.base.BasePullRecyclerViewFragment;
import cn.com.jalmevan.base.BaseRecyclerViewAdapter;
import cn.com.jalmevan.base.BaseRecyclerViewHolder;
import cn.com.jalmevan.distribution.mode.StarGrabOrderDataList;
import cn.com.jalmevan.distribution.mode.StarGraborderBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.distribution.widget.CountTimeView;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/distribution/starGrabOrderItemList")
public class StarGrabOrderItemListFragment extends BasePullRecyclerViewFragment<StarGrabOrderDataList, StarGraborderBean> {
    /**
     * Read in onCreate from "key-id", "key-int" and "key-string"; getInstance puts only the first
     * two, so on fragments it builds groupName stays null and initView leaves the title as it is.
     */
    private int groupId;
    private int status;
    private String groupName;
    /**
     * Set by the parent through setmNumListener; it may stay null, which onRefresh checks.
     */
    private NumListener mNumListener;

    public static StarGrabOrderItemListFragment getInstance(int groupId, int status) {
        StarGrabOrderItemListFragment grabOrderItemListFragment = new StarGrabOrderItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-int", status);
        bundle.putInt("key-id", groupId);
        grabOrderItemListFragment.setArguments(bundle);
        return grabOrderItemListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getInt("key-id");
            status = getArguments().getInt("key-int");
            groupName = getArguments().getString("key-string");
        }
    }

    /**
     * The back button finishes with RESULT_OK; StarGrabOrderFragment.onActivityResult reloads its
     * groups for any result code.
     */
    @Override
    public void initToolBar() {
        topBanner.setCentreTextColor(Color.WHITE);

        topBanner.setBgColor(Color.parseColor("#4F94EF"));
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAllWithResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * Title rules: "zh" with STATUS_DELIVER gives the assigned-orders string, any other non-empty
     * name becomes the title, and a null or empty name keeps the default. "zh" with grab status
     * matches neither branch.
     */
    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        if (TextUtils.equals("zh", groupName) && status == StarGrabOrderListFragment.STATUS_DELIVER) {
            setCenter(getString(R.string.receive_assigned_orders));
        } else if (!TextUtils.isEmpty(groupName) && !TextUtils.equals("zh", groupName)) {
            setCenter(groupName);
        }
        swipeRefreshLayout.setBackgroundColor(Color.parseColor("#fafafa"));
        rcyLoadView.setNoDataBackgroundColor(Color.parseColor("#fafafa"));

    }

    @Override
    public boolean isPullDown() {
        return true;
    }

    @Override
    public boolean isPullUp() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    /**
     * Deliver status ignores groupId entirely; every other status, including 0, asks for the grab
     * list of groupId.
     */
    @Override
    public RequestParem getRequestParem() {
        return (status == StarGrabOrderListFragment.STATUS_DELIVER) ? RequestParamUtils.getStarDesignateOrderList() : RequestParamUtils.getStarGrabOrderList(groupId);
    }

    @Override
    public Class<StarGrabOrderDataList> getDataClass() {
        return StarGrabOrderDataList.class;
    }

    /**
     * No whole-row click; each row wires its own buttons and addresses in bindData.
     */
    @Override
    public OnRecyclerViewItemClickListener<StarGraborderBean> getOnItemClickListener() {
        return null;
    }

    public void setmNumListener(NumListener numListener) {
        mNumListener = numListener;
    }

    @Override
    public BaseRecyclerViewAdapter<StarGraborderBean> getAdapter() {
        // One view type for every row, so all orders share one layout and differ only in what is
        // visible.
        return new BaseRecyclerViewAdapter<StarGraborderBean>(mActivity, list) {
            @Override
            protected int getViewType(int i) {
                return 0;
            }

            @Override
            protected BaseRecyclerViewHolder<StarGraborderBean> getViewHolder(final Context context, ViewGroup parent, int viewType) {
                return new cn.com.jalmevan.base.adapter.recyclerview.ViewHolder(context, mInflater.inflate(R.layout.item_star_graborder, parent, false)) {
                    // Every view's state is set on each bind, hidden buttons included, because
                    // rows are reused for other orders and would otherwise keep the previous
                    // order's state.
                    @Override
                    public void bindData(int position, Object data) {
                        // Clears the row's background drawable, so no background from the layout
                        // or holder remains.
                        getItemView().setBackgroundDrawable(null);
                        final StarGraborderBean bean = (StarGraborderBean) data;
                        CountTimeView tvTimes = (CountTimeView) getView(R.id.tvTimes);
                        tvTimes.setContext(mContext);
                        // The countdown view gets the order's elapsed time, with 0 as its second
                        // argument.
                        tvTimes.setTime(bean.getElapsedTime(), 0);
                        setText(R.id.tvArriveTime, getString(R.string.delivered) + "：" + bean.getDeliveryDate() + " " + bean.getDeliveryTime());
                        setText(R.id.tvShortOrderId, "#" + bean.getOrderShortNum());
                        setText(R.id.tvOrderFrom, bean.getSysName());
                        setVisible(R.id.tvBook, bean.getOrderIsBook() == 1);
                        setText(R.id.tvShopName, bean.getShopName());
                        setText(R.id.tvStart, bean.getPickUpPlace());
                        setText(R.id.tvEnd, bean.getCustomerAddress());
                        // Goods are joined as title, price and quantity, with " ，" only between
                        // items. For Tea at 10 x 2 and Cake at 5 x 1 the text after the products
                        // label is "Tea  （<money2>10x2） ，Cake  （<money2>5x1）"; a null goods list
                        // leaves only the label and colon.
                        String goods = "";
                        if (bean.getOrderGoods() != null) {
                            for (int i = 0; i < bean.getOrderGoods().size(); i++) {
                                StarGraborderBean.OrderGoodsEntity orderGoodsEntity = bean.getOrderGoods().get(i);
                                goods += orderGoodsEntity.getTitle() + "  （" + getString(R.string.money2) + orderGoodsEntity.getSalePrice() + "x" + orderGoodsEntity.getNumber() + "）";
                                if (i < bean.getOrderGoods().size() - 1) {
                                    goods += " ，";
                                }
                            }
                        }
                        setText(R.id.tvGoods, getString(R.string.products) + "：" + goods);
                        setText(R.id.tvOrderId, getString(R.string.order_no) + "：" + bean.getOrderCode());
                        setText(R.id.tvFrom, getString(R.string.source) + "：" + bean.getSysName() + "-" + bean.getShopName());
                        setText(R.id.tvRemark, getString(R.string.note) + "：" + bean.getOrderComment());
                        setText(R.id.tvLabel, getString(R.string.identification_code) + "：" + bean.getOrderShortNum());
                        setText(R.id.tvCreateTime, getString(R.string.order_time) + "：" + bean.getOrderCreateTimeStr());


                        // Two toggles share one details panel. Tapping llMore shows moreLayout and
                        // hides itself. Tapping llContraction hides the panel and shows llMore
                        // again. The bean keeps which way its order was left, so a reused row
                        // shows each order as it was.
                        final LinearLayout llContraction = (LinearLayout) getView(R.id.llContraction);
                        final LinearLayout llMore = (LinearLayout) getView(R.id.llMore);

                        final LinearLayout moreLayout = (LinearLayout) getView(R.id.moreLayout);
                        llMore.setVisibility(bean.isShowMore() ? View.GONE : View.VISIBLE);
                        moreLayout.setVisibility(bean.isShowMore() ? View.VISIBLE : View.GONE);
                        // The click handlers capture this bind's bean and views; rebinding the row
                        // replaces them, so a tap always updates the order currently shown.
                        llContraction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llMore.setVisibility(View.VISIBLE);
                                moreLayout.setVisibility(View.GONE);
                                bean.setShowMore(false);
                            }
                        });
                        llMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llMore.setVisibility(View.GONE);
                                moreLayout.setVisibility(View.VISIBLE);
                                bean.setShowMore(true);

                            }
                        });


                        // The button set depends only on the fragment's status, not on the order,
                        // so every row in one list offers the same actions.
                        if (status == StarGrabOrderListFragment.STATUS_DELIVER) {
                            setVisible(R.id.tvRefuse, true);
                            setVisible(R.id.tvReceive, true);
                            setVisible(R.id.tvGrab, false);
                        } else {
                            setVisible(R.id.tvRefuse, false);
                            setVisible(R.id.tvReceive, false);
                            setVisible(R.id.tvGrab, true);
                        }
                        // All three listeners are set whatever the visibility; only the visible
                        // buttons can actually be tapped.
                        setOnClickListener(R.id.tvGrab, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadSnatc(bean);
                            }
                        });
                        setOnClickListener(R.id.tvReceive, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadAcccept(bean);
                            }
                        });
                        setOnClickListener(R.id.tvRefuse, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadRefuse(bean);
                            }
                        });
                        // Both addresses open the map with a name, an address and coordinates: the
                        // pickup side passes the shop's data with flag 0, the delivery side the
                        // customer's with flag 1.
                        setOnClickListener(R.id.tvStart, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JumpUtils.toAddressMapActivity(getActivity(), bean.getShopName(), bean.getPickUpPlace(), bean.getShopLatDou(), bean.getShopLonDou(), 0);
                            }
                        });
                        setOnClickListener(R.id.tvEnd, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JumpUtils.toAddressMapActivity(getActivity(), bean.getCustomerName(), bean.getCustomerAddress(), bean.getAddressLatDou(), bean.getAddressLonDou(), 1);
                            }
                        });
                    }
                };
            }
        };
    }

    /**
     * Grabs one order by its code. On success the order is dropped with List.remove, which matches
     * by equals, and the row disappears without reloading the page.
     */
    private void loadSnatc(final StarGraborderBean bean) {
        RequestParem requestParem = RequestParamUtils.getSnatch(bean.getCode());
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                AlyToast.show(getString(R.string.got_the_order));
                list.remove(bean);
                notifyDataSetChanged();
                return super.onSuccess(s);
            }

            // Runs on success and failure; on failure the order stays in the list and the server
            // message is shown.
            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Accepts an assigned order by sending its code, status and delivery id; on success the order
     * leaves the list the same way a grabbed one does.
     */
    private void loadAcccept(final StarGraborderBean bean) {
        RequestParem requestParem = RequestParamUtils.getAccept(bean.getCode(), bean.getStatus(), bean.getDeliveryId());
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                AlyToast.show(getString(R.string.accepting_orders_successfully));
                list.remove(bean);
                notifyDataSetChanged();
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Refuses an assigned order with the same three values as loadAcccept; success removes the
     * order from the list and redraws it.
     */
    private void loadRefuse(final StarGraborderBean bean) {
        RequestParem requestParem = RequestParamUtils.getRefuse(bean.getCode(), bean.getStatus(), bean.getDeliveryId());
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                AlyToast.show(getString(R.string.successfully_reject_the_assigned_order));
                list.remove(bean);
                notifyDataSetChanged();
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }

    /**
     * The listener is called right after super.onRefresh returns, without waiting for any result
     * from it.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (mNumListener != null) {
            mNumListener.updateGrabOrderNum();
        }
    }

    /**
     * Lets the hosting screen reload its own count whenever this list is pulled to refresh;
     * StarGrabOrderListFragment wires it to its deliver-count request.
     */
    public interface NumListener {
        void updateGrabOrderNum();
    }
}
