/*
 * Shows four wallet billing figures for the current user: today's income, total income, a periodic
 * withdrawal figure and total withdrawals. initView finds the four text views and sets the
 * inherited scroll view's background color. When the base pull fragment asks for a reload through
 * onReloadData, one request keyed by Constant.userId is sent. Its success callback writes the four
 * strings straight into those views, so initView has to run before any reply arrives, and its end
 * callback calls onLoadFinish.
 */
package cn.com.jalmevan.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.BasePullAnyViewFragment;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.wallet.mode.WalletBillCount;
import cn.com.jalmevan.wallet.utils.RequestParamUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 账单统计
 */
@Route(path = "/wallet/walletBillCount")
public class WalletBillCountFragment extends BasePullAnyViewFragment {

    private TextView tvTodayIncome ;
    private TextView tvAllIncome ;
    private TextView tvWeekWithdraw ;
    private TextView tvAllWithdraw ;

    /**
     * Returning false opts this page out of the first-show loading behavior the base class
     * controls with this flag.
     */
    @Override
    protected boolean firstShowLoding() {
        return false;
    }

    @Override
    protected int getLayoutById() {
        return R.layout.wallet_fragment_bill_count;
    }

    @Override
    protected void initView() {
        tvTodayIncome = findViewById(R.id.tv_today_income);
        tvAllIncome = findViewById(R.id.tv_all_income);
        tvWeekWithdraw = findViewById(R.id.tv_week_withdraw);
        tvAllWithdraw = findViewById(R.id.tv_all_withdraw);
        scrollView.setBackgroundColor(getResources().getColor(R.color.app_main_gray));
    }

    @Override
    public void initToolBar() {
        // topBanner may be null, and then the whole toolbar setup is skipped.
        if (topBanner != null) {
            topBanner.setCentreTextColor(Color.parseColor("#ffffff"));
            topBanner.setLeft(R.drawable.star_icon_back, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishFragment();
                }
            });
            topBanner.setCentre(null, getResources().getString(R.string.billing_statistics), null);
            topBanner.setBgColor(Color.parseColor("#4F94EF"));
        }
    }

    protected String getPageName() {
        return "钱包-账单统计";
    }

    @Override
    public void onReloadData() {
        requestBillCount();
    }

    private void requestBillCount() {
        RequestParem requestParem = RequestParamUtils.getWalletBillingStatistics(Constant.userId);
        request(requestParem, new BaseFragment.TagRequestListner<WalletBillCount>(WalletBillCount.class) {
            @Override
            public boolean onSuccess(WalletBillCount walletBillCount) throws Exception {
                tvTodayIncome.setText(walletBillCount.getTodayIncomeStr());
                tvAllIncome.setText(walletBillCount.getTotalIncomeStr());
                tvWeekWithdraw.setText(walletBillCount.getMonthWithdrawStr());
                tvAllWithdraw.setText(walletBillCount.getTotalWithdrawSTr());
                return super.onSuccess(walletBillCount);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                super.onEnd(resultMessage);
                onLoadFinish();
            }
        });
    }
}
