package cn.com.jalmevan.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test-only host: shows the fragment class named in the launch intent, with the extras as arguments. */
public class TestHostActivity extends BaseActivity<BaseFragment> {

    /** Starts the host, set up, showing the fragment with args (may be null) as its arguments. */
    public static TestHostActivity open(Class<? extends Fragment> fragment, Bundle args) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TestHostActivity.class);
        if (args != null) i.putExtras(args);
        return Robolectric.buildActivity(TestHostActivity.class, i.putExtra("fragment", fragment.getName())).setup().get();
    }

    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
    }
}
