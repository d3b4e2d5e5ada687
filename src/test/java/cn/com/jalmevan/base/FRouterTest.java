/*
 * Checks that the app's routing helpers start the right screens. Each test starts from a bare
 * Activity and reads the Intent Robolectric recorded as started; the grab-order test then builds
 * that screen from the Intent and checks the hosted fragment, its arguments and the banner title.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.distribution.AllOrderItemFragment;
import cn.com.jalmevan.distribution.StarGrabOrderActivity;
import cn.com.jalmevan.distribution.StarLoginActivity;
import cn.com.jalmevan.distribution.utils.JumpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs with the app's own Application, whose start-up registers the ARouter routes. */
@RunWith(RobolectricTestRunner.class)
public class FRouterTest {

    /**
     * Bare Activity used only as the place screens are started from.
     */
    private Activity from;

    @Before
    public void setUp() {
        // the start-up work is posted to the main looper by the Application
        PageServer.idleFor(100);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensTheRoutedFragmentInsideTheHostWithItsExtras() {
        // 5 and the title are expected back as the fragment's key-int and key-string arguments.
        JumpUtils.toStarGrabOrderOtherListActivity(from, 5, "已完成");

        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(StarGrabOrderActivity.class.getName(), started.getComponent().getClassName());

        // Building the host from the recorded Intent carries its extras in; the idle lets the
        // fragment be added.
        StarGrabOrderActivity host = Robolectric.buildActivity(StarGrabOrderActivity.class, started).setup().get();
        PageServer.idleFor(100);
        Fragment shown = host.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof AllOrderItemFragment);
        assertEquals(5, shown.getArguments().getInt("key-int"));
        assertEquals("已完成", shown.getArguments().getString("key-string"));
        // status 5 shows its title from the arguments
        assertEquals("已完成", host.getCstTopBanner().getCentreText().getText().toString());
    }

    @Test
    public void navigationLoginOpensTheLoginScreen() {
        // Only the started Intent is checked; the login screen itself is never built.
        FRouter.getInstance().navigationLogin(from);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(StarLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
