/*
 * Hosts the main page: it creates a StarMainGrabOrderFragment and keeps a reference to it so that
 * back presses reach that fragment first.
 */
package cn.com.jalmevan.distribution;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.com.jalmevan.base.BaseActivity;
import cn.com.jalmevan.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 主页面
 */
@Route(path = "/distribution/starMain")
public class StarMainActivity extends BaseActivity {
    /**
     * Set in getFragment; stays null until the base class asks for the fragment.
     */
    BaseFragment fragment;

    @Override
    protected BaseFragment getFragment() {
        fragment = (BaseFragment) Fragment.instantiate(this, StarMainGrabOrderFragment.class.getName(),
                getIntent().getExtras());
        return fragment;
    }

    @Override
    protected boolean isCanBackToast() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void superOnBackPressed() {
        // The fragment gets the back press before the base handling; if getFragment has not yet
        // run, only the base handling happens.
        if (fragment != null) {
            fragment.onBackPressed();
        }
        super.superOnBackPressed();
    }

    @Override
    protected boolean isCheckYYB() {
        return false;
    }
}
