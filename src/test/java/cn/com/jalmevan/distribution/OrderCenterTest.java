/*
 * Robolectric tests of the order-center tab. Each test signs in a seeded rider, opens
 * StarMainActivity on that tab, acts on the screen, then checks what the server recorded and what
 * the app stored. center() fixes the order of setup: server, login, activity, then the tab click.
 * Idle pauses between the steps let queued network and UI work finish before the next step.
 */
package cn.com.jalmevan.distribution;

import android.content.Intent;
import android.widget.TextView;

import cn.com.jalmevan.common.utils.LoginUtils;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

import static cn.com.jalmevan.distribution.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order-center tab of the main screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

    /**
     * Logs in with the rider's name and token as the server holds them, so the tab's profile
     * fields can be compared with the server record; returns the activity already showing the
     * order-center tab.
     */
    private StarMainActivity center(String uid) {
        StartApp.server();
        idle(0);
        Backend.Rider r = StartApp.server().rider(uid);
        LoginUtils.loginIn(new Gson().fromJson("{uid:'" + uid + "',nickname:'" + r.name + "',login_token:'" + r.token
                + "',school_id:'822',school_name:'示范校区'}", UserBean.class), null);
        StarMainActivity main = Robolectric.buildActivity(StarMainActivity.class).setup().get();
        idle(300);
        main.findViewById(R.id.mRbOrderCenter).performClick();
        idle(800);
        return main;
    }

    @Test
    public void switchesChangeWhatServerStores() {
        Backend.Rider before = StartApp.server().rider("10002");
        StarMainActivity main = center("10002");
        assertEquals(before.name, ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        assertEquals(before.phone, ((TextView) main.findViewById(R.id.tvPhone)).getText().toString());
        main.findViewById(R.id.switchisReceive).performClick();
        main.findViewById(R.id.switchisVoice).performClick();
        idle(800);
        Backend.Rider after = StartApp.server().rider("10002");
        // Each switch holds a 0/1 flag, so one click must turn 0 into 1 or 1 into 0, which 1 -
        // before checks.
        assertEquals(1 - before.status, after.status);
        assertEquals(1 - before.openVoice, after.openVoice);
        assertEquals(after.openVoice == 1, StarOrderCenterFragment.isNewOrderNotificationOpen());
    }

    @Test
    public void logoutReturnsToLoginWithSessionGone() throws Exception {
        StarMainActivity main = center("10001");
        main.findViewById(R.id.tvLoginOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.com.comlibs.R.id.cst_dialog_sure).performClick();
        idle(500);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(StarLoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(Constant.isLogin);
        assertEquals("", Constant.getLoginToken());
        // The short sleep gives background work from the logout time to finish; the default "x"
        // would come back for a missing key, so equality with "" means an empty value was stored.
        Thread.sleep(300);
        assertEquals("", SharedPreferencesUtils.getPreference("u_settings_300", "user_info", "x"));
    }
}
