package cn.com.jalmevan.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Test-only host: shows the fragment class named in the launch intent, with the extras as arguments. */
public class TestHostActivity extends BaseActivity<BaseFragment> {

    static Intent intent(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent i = new Intent(context, TestHostActivity.class);
        if (args != null) i.putExtras(args);
        return i.putExtra("fragment", fragment.getName());
    }

    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
    }
}
