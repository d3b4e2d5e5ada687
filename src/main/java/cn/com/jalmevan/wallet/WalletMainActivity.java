/*
 * Hosts the wallet home screen at route /wallet/walletMain: it builds a WalletMainFragment and
 * hands the launching intent's extras over as that fragment's arguments.
 */
package cn.com.jalmevan.wallet;

import android.support.v4.app.Fragment;

import cn.com.jalmevan.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/wallet/walletMain")
public class WalletMainActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, WalletMainFragment.class.getName(), getIntent().getExtras());
    }


    @Override
    protected String getPageName() {
        return "俺来买-钱包";
    }
}
