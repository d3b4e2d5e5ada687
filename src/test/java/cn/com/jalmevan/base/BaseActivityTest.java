/*
 * Checks, under Robolectric, how BaseActivity and BaseFragment share one top banner, forward
 * activity results and route permission answers. Each test opens a small BaseFragment subclass in
 * TestHostActivity with optional arguments, then drives the host with clicks, a back press or a
 * faked result. The pages record what reaches them in plain fields, such as request codes and
 * double-tap counts, and the assertions read those fields.
 */
package cn.com.jalmevan.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.comlibs.R;
import cn.com.jalmevan.utils.AllPermissionCallback;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
            // bundle carries the arguments handed to TestHostActivity.open, so the test's
            // key-string value becomes the banner's centre text.
            setCenter(bundle.getString("key-string"));
            setLeft(R.drawable.app_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing from the left arrow is what the test sees as isFinishing turning
                    // true on the host.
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
        // Lets 100 ms of queued main-thread work run so the banner is filled before it is read.
        PageServer.idleFor(100);

        assertTrue(activity.getCurrentFragment() instanceof TitlePage);
        CstTopBanner banner = activity.getCstTopBanner();
        // The fragment's topBanner and the activity's banner are the same object, so a page's
        // title calls change the one visible bar.
        assertSame(banner, activity.getCurrentFragment().topBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("订单", banner.getCentreText().getText().toString());

        View left = banner.findViewById(R.id.cst_top_banner_left);
        assertFalse(activity.isFinishing());
        left.performClick();
        assertTrue(activity.isFinishing());
    }

    /** A page that opens a screen for a result and counts the banner's double taps. */
    public static class ResultPage extends BaseFragment {
        /**
         * Each onActivityResult call appends its request code, so the list shows both the value
         * and how many times it was delivered.
         */
        final List<Integer> codes = new ArrayList<>();
        int doubleTaps;

        @Override
        protected int getLayoutId() {
            return R.layout.app_fragment_no_data;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            codes.add(requestCode);
        }

        @Override
        public void onTopBannerDoubleClick() {
            doubleTaps++;
        }
    }

    @Test
    public void aFragmentsOwnRequestComesBackWithItsCode() {
        TestHostActivity activity = TestHostActivity.open(ResultPage.class, null);
        ResultPage page = (ResultPage) activity.getCurrentFragment();
        Intent next = new Intent(activity, TestHostActivity.class);
        // Started from the fragment itself, not the activity, so the host has to pass the result
        // back to this fragment.
        page.startActivityForResult(next, 7);
        // Robolectric delivers RESULT_OK for the Intent just started; the list must then hold
        // exactly one entry, 7, unchanged by the trip through the host.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("[7]", page.codes.toString());
    }

    @Test
    public void afterBackTheBannerTapsReachTheShownPage() {
        TestHostActivity activity = TestHostActivity.open(ResultPage.class, null);
        ResultPage first = (ResultPage) activity.getCurrentFragment();
        ResultPage second = new ResultPage();
        // second replaces first on screen; the idle lets that change settle before back is
        // pressed.
        first.turnNextFragment(second);
        PageServer.idleFor(100);
        activity.onBackPressed();
        PageServer.idleFor(100);
        assertSame(first, activity.getCurrentFragment());
        // Two quick clicks on the banner layout make the double tap, which only the page shown
        // after back may receive.
        activity.getCstTopBanner().getLayout().performClick();
        activity.getCstTopBanner().getLayout().performClick();
        assertTrue(first.doubleTaps > 0);
        assertEquals(0, second.doubleTaps);
    }

    @Test
    public void eachPermissionHearsItsOwnAnswer() {
        TestHostActivity activity = TestHostActivity.open(ResultPage.class, null);
        // CAMERA is granted before asking, so the single callback can answer without any request
        // result.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final int[] single = new int[1];
        activity.performCodeWithPermission(activity, "相机", new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                single[0]++;
            }

            @Override
            public void onPermissionFailure() {
                single[0]--;
            }
        }, Manifest.permission.CAMERA);
        final Map<String, Boolean> answers = new LinkedHashMap<>();
        // answers::put takes each permission name and whether it was granted; LinkedHashMap keeps
        // the call order for the string compare.
        activity.performCodeWithPermission(activity, "电话", (AllPermissionCallback) answers::put,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // The result is fed in by hand with request code 100; granted maps to true and denied to
        // false, per permission in order.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // 1 means CAMERA's success ran once and the later phone result neither repeated nor failed
        // that callback.
        assertEquals(1, single[0]);
        assertEquals("{android.permission.CALL_PHONE=true, android.permission.READ_PHONE_STATE=false}", answers.toString());
    }
}
