/*
 * Shows the shops of one group, given by the id passed to getInstance, each with an order-count
 * badge. Opening the screen, the base class's reload hook and an OK result from the settings
 * request all call loadShopList. Each load builds a new adapter over the returned list. Tapping a
 * shop opens that shop's collected-order list.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.base.BaseLodingFragment;
import cn.com.jalmevan.base.adapter.recyclerview.CommonAdapter;
import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.mode.ShopBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;

import java.util.List;

public class ShopListFragment extends BaseLodingFragment {

    private int snatchGroupId;
    private RecyclerView recyclerView;

    /**
     * Stores the group id under "key-int", which onCreate reads back. Without arguments the id
     * stays 0.
     */
    public static ShopListFragment getInstance(int snatchGroupId) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-int", snatchGroupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            snatchGroupId = getArguments().getInt("key-int");
        }
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.shop_list_fragment;
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        loadShopList();
    }

    @Override
    public void onReloadData() {
        loadShopList();
    }

    private void loadShopList() {
        // The group id must already have been read in onCreate, because it becomes the request
        // parameter.
        RequestParem requestParem = RequestParamUtils.shopList(snatchGroupId);
        IonNetInterface.get()
                .doRequest(requestParem, new RequestListner<ShopBean>(ShopBean.class) {
                    @Override
                    public boolean onSuccess(List<ShopBean> beanList) throws Exception {
                        // A new adapter is built on every load, so a reload replaces the rows
                        // instead of adding to them.
                        recyclerView.setAdapter(new CommonAdapter<ShopBean>(mActivity,
                                R.layout.item_shop, beanList) {

                            @Override
                            public void convert(ViewHolder holder, final ShopBean shopBean) {
                                holder.setText(R.id.tvName, shopBean.getShopName());
                                // Counts above 99 are capped, so 150 shows "99+" while 42 shows
                                // "42". A count of 0 hides the badge.
                                String num = shopBean.getOrderNum() + "";
                                if (shopBean.getOrderNum() > 99) {
                                    num = "99+";
                                }
                                holder.setText(R.id.tvNum, num);
                                holder.setVisible(R.id.tvNum, shopBean.getOrderNum() != 0);

                                setOnClickListener(holder.getView(R.id.layout), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        JumpUtils.toCollectOrderListFragment(mActivity, 1, shopBean.getShopId(), shopBean.getShopName());
                                    }
                                });
                            }
                        });

                        return super.onSuccess(beanList);
                    }

                    @Override
                    public void onEnd(ResultMessage e) {
                        super.onEnd(e);
                        // The success layout is shown for any outcome, so a failed load leaves an
                        // empty list rather than a loading screen.
                        showSuccessView();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the result is OK and the request code is STAR_SETTING_ORDER.
        if (resultCode == Activity.RESULT_OK && requestCode == JumpUtils.STAR_SETTING_ORDER) {
            loadShopList();
        }
    }
}
