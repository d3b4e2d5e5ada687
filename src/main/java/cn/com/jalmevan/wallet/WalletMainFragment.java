/*
 * Wallet home screen: shows the not-yet-sent income as the balance, plus this and last week's
 * income, and links to billing statistics, billing info, bill details and a help page.
 * initSuccessView finds the views and wires the clicks, then calls onReloadData and
 * showSuccessView. onReloadData asks for a wallet token only while Constant.loginTokenForWallet is
 * empty, then requests income for Constant.userId. The token reply is stored in that shared static
 * field, while the income reply is stored in incomeBean and bound to the three amount views.
 */
package cn.com.jalmevan.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseLodingFragment;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.wallet.mode.WalletIncomeBean;
import cn.com.jalmevan.wallet.mode.WalletToken;
import cn.com.jalmevan.wallet.utils.JumpUtils;
import cn.com.jalmevan.wallet.utils.RequestParamUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

/**
 * 钱包主页
 */
public class WalletMainFragment extends BaseLodingFragment {

    private TextView tvBalance;
    private TextView thisWeekIncomeTV;
    private TextView lastWeekIncomeTV;
    private TextView billingStatisticsTV;
    private TextView billingInfoTV;
    private TextView detailsTV;

    /**
     * Assigned only in the income success callback.
     */
    private WalletIncomeBean incomeBean;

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
            topBanner.setCentre(null, getResources().getString(R.string.income), null);
            topBanner.setBgColor(Color.parseColor("#4F94EF"));
        }
    }

    @Override
    public void onReloadData() {

        // TextUtils.isEmpty counts both null and empty as missing, so a token is fetched on each
        // reload until one has been stored.
        if (TextUtils.isEmpty(Constant.loginTokenForWallet)) {
            requestToken();
        }
        // The income request is sent right after the token request, without waiting here for the
        // token reply.
        requestIncomeInfo();
    }

    public void requestToken() {
        RequestParem requestParem = RequestParamUtils.getWalletToken();
        request(requestParem, new RequestListner<WalletToken>(WalletToken.class) {
            @Override
            public boolean onSuccess(WalletToken walletToken) throws Exception {
                // Constant.loginTokenForWallet is a static field, so the stored token is visible
                // to every later reload and to any other code reading it.
                Constant.loginTokenForWallet = walletToken.getToken();
                return super.onSuccess(walletToken);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                super.onEnd(resultMessage);
                // Only failures are shown, through AlyToast, whereas the income request uses the
                // fragment's own toast helper.
                if (!resultMessage.isSuccess()) {
                    AlyToast.show(resultMessage.getMessage());
                }
            }
        });
    }


    private void requestIncomeInfo() {
        RequestParem requestParem = RequestParamUtils.getWalletIncome(Constant.userId);
        request(requestParem, new RequestListner<WalletIncomeBean>(WalletIncomeBean.class) {
            @Override
            public boolean onSuccess(WalletIncomeBean walletIncomeBean) throws Exception {
                // The reply is kept before binding so the billing-info link passes the latest
                // loaded bean.
                incomeBean = walletIncomeBean;
                bindWalletInfo(incomeBean);
                return super.onSuccess(walletIncomeBean);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                super.onEnd(resultMessage);
                if (!resultMessage.isSuccess()) {
                    toast(resultMessage.getMessage());
                }
            }
        });
    }

    private void bindWalletInfo(WalletIncomeBean walletIncomeBean) {
        // A null bean leaves the three amount views as they were.
        if (walletIncomeBean != null) {
            NoNullUtils.setText(tvBalance,walletIncomeBean.getNoSendIncome());
            NoNullUtils.setText(thisWeekIncomeTV,walletIncomeBean.getThisWeekIncome());
            NoNullUtils.setText(lastWeekIncomeTV,walletIncomeBean.getLastWeekIncome());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.wallet_fragment_main;
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {

        // The views are looked up before onReloadData runs at the end of this method, because the
        // income reply writes into them.
        tvBalance = findViewById(R.id.balanceTV);
        thisWeekIncomeTV = findViewById(R.id.thisWeekIncomeTV);
        lastWeekIncomeTV = findViewById(R.id.lastWeekIncomeTV);

        billingStatisticsTV = findViewById(R.id.billingStatisticsTV);
        billingStatisticsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWalletBillCountFragment(mActivity);
            }
        });
        billingInfoTV = findViewById(R.id.billingInfoTV);
        billingInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Billing info needs the loaded bean, so taps before the first successful income
                // reply are ignored.
                if (null != incomeBean)
                {
                    JumpUtils.toWalletBillInfoFragment(mActivity, incomeBean);
                }
            }
        });

        detailsTV = findViewById(R.id.detailsTV);
        detailsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWalletBillDetailFragment(mActivity);
            }
        });

        findViewById(R.id.tv_helper).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the help page in a web view titled with the withdrawal-help
                        // string.
                        JumpUtils.toWebViewActivity(getActivity(),
                                "http://wallet-help.example/wallet/help.html",
                                getString(R.string.withdrawal_help));
                    }
                });
        // showSuccessView follows the requests at once, without this method waiting for their
        // replies.
        onReloadData();
        showSuccessView();
    }


}
