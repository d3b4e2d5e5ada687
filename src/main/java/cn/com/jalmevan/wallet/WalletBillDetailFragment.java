/*
 * Shows the wallet's bill details as a scrolling list with pull-down and pull-up both turned on.
 * The class only supplies what its base pull-recycler fragment asks for: the request, the reply
 * class WalletBillDetailDataList, a WalletBillAdapter over the inherited list, a vertical
 * LinearLayoutManager and no item click handler.
 */
package cn.com.jalmevan.wallet;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.base.OldBasePullRecyclerViewFragment;
import cn.com.jalmevan.base.OldBaseRecyclerViewAdapter;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.wallet.mode.WalletBillDetail;
import cn.com.jalmevan.wallet.mode.WalletBillDetailDataList;
import cn.com.jalmevan.wallet.utils.RequestParamUtils;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 账单明细
 */
@Route(path = "/wallet/walletBillDetail")
public class WalletBillDetailFragment extends
        OldBasePullRecyclerViewFragment<WalletBillAdapter.BillViewHolder, WalletBillDetailDataList, WalletBillDetail> {

    @Override
    public void initToolBar() {
        if (topBanner != null) {
            topBanner.setCentreTextColor(Color.parseColor("#ffffff"));
            topBanner.setLeft(R.drawable.star_icon_back, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishFragment();
                }
            });
            topBanner.setCentre(null, getResources().getString(R.string.billing_details), null);
            topBanner.setBgColor(Color.parseColor("#4F94EF"));
        }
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
    public OldBaseRecyclerViewAdapter<WalletBillAdapter.BillViewHolder, WalletBillDetail> getOldAdapter() {
        // The adapter is given the base class's list field and the host activity as context, so it
        // shows whatever rows the base class keeps there.
        return new WalletBillAdapter(mActivity,list);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RequestParem getRequestParem() {
        // Unlike the statistics and income requests, this one is built without Constant.userId.
        return RequestParamUtils.getWalletBillDetail();
    }

    @Override
    public Class<WalletBillDetailDataList> getDataClass() {
        return WalletBillDetailDataList.class;
    }

    @Override
    public OnRecyclerViewItemClickListener<WalletBillDetail> getOnItemClickListener() {
        // Returning null supplies no item click handler for the rows.
        return null;
    }

    protected String getPageName() {
        return "钱包- 账单明细";
    }

}
