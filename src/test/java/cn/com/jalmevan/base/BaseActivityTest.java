package cn.com.jalmevan.base;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.comlibs.R;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /** A page as the app writes one: title and back arrow set in initToolBar. */
    public static class TitlePage extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.app_fragment_no_data;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        public void initToolBar() {
            super.initToolBar();
            setCenter(bundle.getString("key-string"));
            setLeft(R.drawable.app_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAll();
                }
            });
        }
    }

    @Test
    public void fragmentTitleShowsInBannerAndLeftButtonFinishes() {
        Bundle args = new Bundle();
        args.putString("key-string", "订单");
        TestHostActivity activity = TestHostActivity.open(TitlePage.class, args);
        PageServer.idleFor(100);

        assertTrue(activity.getCurrentFragment() instanceof TitlePage);
        CstTopBanner banner = activity.getCstTopBanner();
        assertSame(banner, activity.getCurrentFragment().topBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("订单", banner.getCentreText().getText().toString());

        View left = banner.findViewById(R.id.cst_top_banner_left);
        assertFalse(activity.isFinishing());
        left.performClick();
        assertTrue(activity.isFinishing());
    }
}
