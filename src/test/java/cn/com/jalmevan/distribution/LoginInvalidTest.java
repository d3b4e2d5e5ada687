/*
 * Stores a session whose token the server rejects and checks that the app gets to the main screen,
 * then starts login with new-task and clear-task flags, clears the global login state and removes
 * the stored user bean.
 */
package cn.com.jalmevan.distribution;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.common.utils.UserInfoSettingUtils;
import cn.com.jalmevan.env.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginInvalidTest {

    /** A stored session the server no longer knows: the main screen's first request is answered login-invalid. */
    @Test
    public void loginInvalidResponseClearsSessionAndOpensLogin() {
        StartApp.server();
        Drive.storeSession("10001", "revoked");
        StartApp.grant(StartApp.launch());
        assertTrue(StartApp.follow() instanceof StarMainActivity);
        // The login screen is started only after the main screen's first request fails, so the
        // test polls for up to about 10 s; Drive.started skips permission intents.
        assertTrue(Drive.waitFor(() -> Drive.started() != null));
        Intent login = Drive.started();
        assertEquals(StarLoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking keeps only the two flags, so any other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(Constant.isLogin);
        assertEquals("", Constant.getLoginToken());
        // The stored user bean can be removed later than the redirect, so it is polled as well.
        assertTrue(Drive.waitFor(() -> UserInfoSettingUtils.getUserBean() == null));
    }
}
