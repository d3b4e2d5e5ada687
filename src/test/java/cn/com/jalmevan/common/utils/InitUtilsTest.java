/*
 * Tests how InitUtils.initUserInfo restores a stored login. It runs under a plain Application, so
 * the app's own start-up does not run. setUp resets the static login fields on Constant and stores
 * a user bean as the login screen does. Each test then backdates open_app_time and checks the
 * 90-day cutoff, from both sides.
 */
package cn.com.jalmevan.common.utils;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.utils.PreferencesUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitUtilsTest {

    @Before
    public void setUp() {
        SharedPreferencesUtils.setContext(RuntimeEnvironment.getApplication());
        // The Constant fields are static and survive between tests, so each test starts logged
        // out.
        Constant.isLogin = false;
        Constant.isNeedLogin = false;
        Constant.setLoginToken("");
        Constant.loginTokenSecret = "";
        Constant.userId = "";
        // a login stored as the login screen stores it
        UserBean bean = Constant.gson.fromJson("{\"uid\":\"42\",\"nickname\":\"rider\",\"login_token\":\"tk\"}", UserBean.class);
        UserInfoSettingUtils.setUserBean(bean, 9);
    }

    private static void loggedInDaysAgo(int days) {
        // Stores the last-open time as now minus days whole days; for example, 89 gives a time 89
        // days ago.
        PreferencesUtils.setPreferences("open_app_time", "open_app_time_key", System.currentTimeMillis() - days * ITime.ONE_DAY);
    }

    @Test
    public void restoresALoginYoungerThan90Days() {
        loggedInDaysAgo(89);
        InitUtils.initUserInfo();
        assertTrue(Constant.isLogin);
        assertEquals("42", Constant.userId);
        assertEquals("tk", Constant.getLoginToken());
        // the builders read the field: the same value
        assertEquals("tk", Constant.loginToken);
        // The secret is derived during restore: it must not be empty and must differ from the
        // token.
        assertFalse(Constant.loginTokenSecret.isEmpty());
        assertNotEquals("tk", Constant.loginTokenSecret);
    }

    @Test
    public void logsOutALoginOlderThan90Days() {
        loggedInDaysAgo(91);
        InitUtils.initUserInfo();
        assertFalse(Constant.isLogin);
        // After expiry, the user must log in again and both the token and the user id are cleared.
        assertTrue(Constant.isNeedLogin);
        assertEquals("", Constant.getLoginToken());
        assertEquals("", Constant.userId);
    }
}
