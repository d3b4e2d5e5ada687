/*
 * Shows the payee, bank, bank account number and routing code held by a WalletIncomeBean. onCreate
 * reads that bean from the inherited argument bundle under the key "key-bean", and initView later
 * copies its four fields into the matching text views. A caller opening this page must therefore
 * put the bean under exactly that key.
 */
package cn.com.jalmevan.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.wallet.mode.WalletIncomeBean;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 账单信息
 */
@Route(path = "/wallet/walletBillInfo")
public class WalletBillInfoFragment extends BaseFragment {

    private WalletIncomeBean bean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            bean = bundle.getParcelable("key-bean");
        }
    }

    @Override
    public void initToolBar() {
        // Unlike the other wallet pages, this one runs the base toolbar setup first and then
        // overrides its colors, back button and title.
        super.initToolBar();
        if (topBanner != null) {
            topBanner.setCentreTextColor(Color.parseColor("#ffffff"));
            topBanner.setLeft(R.drawable.star_icon_back, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button calls finishAll rather than finishFragment.
                    finishAll();
                }
            });
            setCenter(getResources().getString(R.string.billing_info));
            topBanner.setBgColor(Color.parseColor("#4F94EF"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_fragment_bill_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        TextView payeeTV = findViewById(R.id.payeeTV);//收款人：
        TextView bankTV = findViewById(R.id.bankTV);//开户行：
        TextView bankAccountTV = findViewById(R.id.bankAccountTV);//银行账号：
        TextView routingNoTV = findViewById(R.id.routingNoTV);//路由代码：

        payeeTV.setText(bean.getUserName());
        bankTV.setText(bean.getAccountName());
        bankAccountTV.setText(bean.getAccountId());
        routingNoTV.setText(bean.getRoutingNumber());
    }

}
