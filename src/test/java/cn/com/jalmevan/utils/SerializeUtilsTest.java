/*
 * Round-trips a user session through preference storage. A UserBean is parsed from JSON with the
 * shared Gson, stored with setUserBean and read back to check uid and token. Then "" is written
 * under the same USER_INFO key, and getUserBean must return null.
 */
package cn.com.jalmevan.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.jalmevan.common.utils.BasePreferenceParam;
import cn.com.jalmevan.common.utils.UserInfoSettingUtils;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.user.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializeUtilsTest {

    @Test
    public void storedSessionSurvivesAndClearedSessionReadsAsNone() {
        // The preference helper needs a context before any read or write.
        SharedPreferencesUtils.setContext(RuntimeEnvironment.getApplication());
        UserBean bean = Constant.gson.fromJson("{\"uid\":\"42\",\"nickname\":\"rider\",\"login_token\":\"tk\"}", UserBean.class);
        UserInfoSettingUtils.setUserBean(bean, 0);
        UserBean back = UserInfoSettingUtils.getUserBean();
        // uid and login_token must survive storage unchanged.
        assertEquals("42", back.getUid());
        assertEquals("tk", back.getLoginToken());
        // logout stores "" under the same key
        SharedPreferencesUtils.setPreferences(BasePreferenceParam.PREFERENCE_NAME, BasePreferenceParam.USER_INFO, "");
        // An empty stored string reads back as no user, not as an empty bean.
        assertNull(UserInfoSettingUtils.getUserBean());
    }
}
