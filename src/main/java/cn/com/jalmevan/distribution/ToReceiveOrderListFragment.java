/*
 * A pull-to-refresh list of orders waiting to be collected, filtered by a status and a shop id
 * supplied through fragment arguments. getInstance stores both values, onCreate copies them into
 * fields, and getRequestParem turns them into the collectOrderList request that the base class
 * runs and parses as ReceiveOrderDataList. Each row shows the shop, group, delivery time, customer
 * and a flow of goods names. Tapping a row opens the collect-order list for that row's shop.
 */
package cn.com.jalmevan.distribution;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.base.BasePullRecyclerViewFragment;
import cn.com.jalmevan.base.BaseRecyclerViewAdapter;
import cn.com.jalmevan.base.BaseRecyclerViewHolder;
import cn.com.jalmevan.distribution.mode.ReceiveOrderBean;
import cn.com.jalmevan.distribution.mode.ReceiveOrderDataList;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.jalmevan.widget.flowviewgroup.FlowSimpleAdapter;
import cn.com.jalmevan.widget.flowviewgroup.FlowViewGroup;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 待收订单列表
 */
@Route(path = "/distribution/toReceiveOrderList")
public class ToReceiveOrderListFragment extends BasePullRecyclerViewFragment<ReceiveOrderDataList, ReceiveOrderBean> {
    /**
     * Filter values sent with every request. Both stay 0 when no arguments were set, which is the
     * same as the all-orders page built by getInstance(0, 0).
     */
    protected int status;
    protected int shopId;

    /**
     * type is stored as the status filter, and onCreate reads both values back under the same
     * keys.
     */
    public static ToReceiveOrderListFragment getInstance(int type, int shopId) {
        ToReceiveOrderListFragment fragment = new ToReceiveOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-int", type);
        bundle.putInt("key-other", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("key-int");
            shopId = getArguments().getInt("key-other");
        }
    }

    @Override
    public BaseRecyclerViewAdapter<ReceiveOrderBean> getAdapter() {
        return new BaseRecyclerViewAdapter<ReceiveOrderBean>(mActivity, list) {
            @Override
            protected int getViewType(int position) {
                // Every item uses view type 0, so one holder type serves all rows.
                return 0;
            }

            @Override
            protected BaseRecyclerViewHolder<ReceiveOrderBean> getViewHolder(Context context, ViewGroup parent, int viewType) {
                return new cn.com.jalmevan.base.adapter.recyclerview.ViewHolder(context, mInflater.inflate(R.layout.item_toreceive_order, parent, false)) {

                    @Override
                    public void bindData(int position, Object data) {
                        // Clears any background on the row view before binding.
                        getItemView().setBackgroundDrawable(null);
                        ReceiveOrderBean bean = (ReceiveOrderBean) data;
                        setText(R.id.tvShop, bean.getShopName());
                        setText(R.id.tvGroup, bean.getSnatchGroupName());
                        // The delivery time is followed directly by a fixed suffix, with no
                        // separator.
                        setText(R.id.tvTime, bean.getDeliveryTime() + "送达");
                        setText(R.id.tvName, bean.getCustomerName());
                        setText(R.id.tvPhone, bean.getCustomerTel());

                        FlowViewGroup flowViewGroup = (FlowViewGroup) getView(R.id.flow_layout);
                        // A new adapter is set on each bind, so a recycled row rebuilds its goods
                        // flow from this bean's goods list; each name goes into the tv view of an
                        // item_goods layout.
                        flowViewGroup.setAdapter(new FlowSimpleAdapter<String>(bean.getGoodsList(), mActivity, R.layout.item_goods) {
                            @Override
                            public void onBindView(ViewGroup parent, View itemView, String data, int position) {
                                TextView tag = (TextView) itemView.findViewById(R.id.tv);
                                tag.setText(data);
                            }
                        });
                    }
                };
            }
        };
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


    @Override
    public RequestParem getRequestParem() {
        return RequestParamUtils.collectOrderList(status, shopId);
    }

    @Override
    public Class<ReceiveOrderDataList> getDataClass() {
        return ReceiveOrderDataList.class;
    }

    @Override
    public OnRecyclerViewItemClickListener<ReceiveOrderBean> getOnItemClickListener() {
        return new OnRecyclerViewItemClickListener<ReceiveOrderBean>() {
            @Override
            public void onClick(int position, ReceiveOrderBean bean) {
                // Opens the collect-order list with a fixed 1 as the first argument, plus this
                // row's shop id and name.
                JumpUtils.toCollectOrderListFragment(mActivity, 1, bean.getShopId(),bean.getShopName());
            }
        };
    }

    @Override
    protected void initRecylerView(RecyclerView recyclerView) {
        super.initRecylerView(recyclerView);
        // The empty-state message is set here, once the base class has set up the recycler view.
        setNoData("这里空空如也~");
    }

    @Override
    public void setNoData(String msg) {
        // When the recycler view has not been created yet, the call does nothing. Otherwise the
        // base load view gets the message, the order_empty drawable, a grey text colour and 15 dp
        // of padding, converted to pixels, between icon and text.
        if (recyclerView != null) {
            rcyLoadView.setNoDataMsg(msg, R.drawable.order_empty);
            rcyLoadView.getNoData().setTextColor(Color.parseColor("#8A8A8A"));
            rcyLoadView.getNoData().setCompoundDrawablePadding(DisplayUtils.dip2px(15));
        }
    }
}
