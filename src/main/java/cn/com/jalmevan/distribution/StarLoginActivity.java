/*
 * Hosts the login screen: the base activity displays a StarLoginFragment built with this
 * activity's intent extras as its arguments.
 */
package cn.com.jalmevan.distribution;

import android.support.v4.app.Fragment;

import cn.com.jalmevan.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 登陆
 */
@Route(path = "/distribution/starLogin")
public class StarLoginActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
      return Fragment.instantiate(this, StarLoginFragment.class.getName(),
                getIntent().getExtras());
    }
}
