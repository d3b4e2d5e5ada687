package cn.com.jalmevan.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Host activity started by FRouter: shows the fragment routed under the launch path, with the
 * launch extras as its arguments.
 */
public class CommonActivity extends BaseActivity<BaseFragment> {

    @Override
    protected Fragment getFragment() {
        String path = getIntent().getStringExtra(FRouter.KEY_PATH);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A path with no fragment route gives null, and nothing is shown.
        Object fragment = ARouter.getInstance().build(path).with(getIntent().getExtras()).navigation(this);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
