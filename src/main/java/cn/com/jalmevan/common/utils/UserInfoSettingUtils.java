/*
 * Stores and loads the session objects in SharedPreferences through SharedPreferencesUtils. The
 * school is kept as JSON, UserBean and UserBean3 as SerializeUtils strings, and the wallet and
 * push tokens as plain strings. The setters also copy some fields into Constant so the in-memory
 * session follows what is saved. The user readers return null when nothing is stored or
 * deserialization throws IOException, while getSchoolInfo returns an empty School instead.
 */
package cn.com.jalmevan.common.utils;

import android.text.TextUtils;

import cn.com.jalmevan.common.model.school.School;
import cn.com.jalmevan.common.model.user.UserBean3;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.SerializeUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import java.io.IOException;

public class UserInfoSettingUtils implements BasePreferenceParam{

    public static void init(){}

    public static void setSchoolInfo(School s) {
        // A school without a name is neither stored nor copied into Constant.
        if (s != null && !TextUtils.isEmpty(s.getSchoolName())) {
            LogUtils.d("hw------", s.toString());
            // schoolId here is the class's own static field, which hides the interface constant of
            // that name.
            schoolId = s.getSchoolId();

            Constant.schoolId = s.getSchoolId();
            Constant.schoolName = s.getSchoolName();
            LogUtils.e("hw---- save shool name-", s.getSchoolName());
            try {
                SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, SCHOOL_INFO, SerializeUtils.obj2StrJson(s));
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("UserInfoSettingUtils",e.getMessage());
            }
        }

    }


    public static School getSchoolInfo() {
        School s = null;
        String json = SharedPreferencesUtils.getPreference(PREFERENCE_NAME, SCHOOL_INFO, null);
        if (json != null) {
            try {
                s = SerializeUtils.str2ObjJson(json,School.class);
                if (s != null) {
                    schoolId = s.getSchoolId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers therefore never get null and have to check the school id instead.
        if (s == null) {
            s = new School();
        }
        return s;
    }

    public static void setUserBean(UserBean bean, int testPosition) {
        if (bean != null) {
            Constant.userName = bean.getNickname();
            Constant.userAvatar = bean.getAvatar();
            // An empty token in the incoming bean is filled from the current session token before
            // saving, so the stored user keeps the token Constant holds.
            if (TextUtils.isEmpty(bean.getLoginToken())) {
                bean.setLoginToken(Constant.getLoginToken());
            }
            if (TextUtils.isEmpty(bean.getLoginToken())) {

            }

            try {
                SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, USER_INFO, SerializeUtils.obj2Str(bean));
                LogUtils.i("set userbean success");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static void setUserBean3(UserBean3 userBean) {
        if (userBean != null) {
            try {
                // UserBean3 lives in its own preference file, USERBEAN3_NAME, not in
                // PREFERENCE_NAME.
                SharedPreferencesUtils.setPreferences(USERBEAN3_NAME, USERBENA3_INFO, SerializeUtils.obj2Str(userBean));
                LogUtils.i("set userbean3 success");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void clearUserInfo() {
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, USER_INFO, "");
        SharedPreferencesUtils.setPreferences(USERBEAN3_NAME, USERBENA3_INFO, "");
    }

    public static void setWalletToken(String token) {
        LogUtils.d("walletToken updated");
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, WALLET_TK, token);
    }

    public static String getWalletToken() {
        // Returns null if nothing was ever stored; loginOut writes an empty string here instead.
        return SharedPreferencesUtils.getPreference(PREFERENCE_NAME, WALLET_TK, null);
    }

    public static void setPushDeviceToken(String token) {
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, PUSH_DEVICE_TOKEN, token);
    }

    public static String getPushDeviceToken() {
        return SharedPreferencesUtils.getPreference(PREFERENCE_NAME, PUSH_DEVICE_TOKEN, null);
    }

    public static void onGetFullUserInfo(UserBean newUser) {
        setUserBean(newUser, 10);
    }

    public static UserBean getUserBean() {
        UserBean user = null;
        String serialized = SharedPreferencesUtils.getPreference(PREFERENCE_NAME, USER_INFO, null);
        if (serialized != null) {
            try {
                // Only IOException is caught; a stored object of another type would fail this
                // cast, and the exception would reach the caller.
                user = (UserBean) SerializeUtils.str2Obj(serialized);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return user;
    }
    public static UserBean3 getUserBean3() {
        UserBean3 user = null;
        String serialized = SharedPreferencesUtils.getPreference(USERBEAN3_NAME, USERBENA3_INFO, null);
        if (serialized != null) {
            try {
                user = (UserBean3) SerializeUtils.str2Obj(serialized);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public static void updateAvatar(String url){
        if(!TextUtils.isEmpty(url)){
            UserBean userBean = getUserBean();
            if(userBean != null){
                userBean.setAvatar(url);
            }

            UserBean3 userBean3 = getUserBean3();
            if(userBean3 != null){
                userBean3.setAvatar(url);
            }

            // Both setters skip null, so a bean that was never stored stays absent; setUserBean
            // also copies the new avatar into Constant.userAvatar.
            setUserBean(userBean,11);
            setUserBean3(userBean3);
        }
    }

    public static int integral=0;
    /**
     * These two fields hide the interface constants of the same names; getSchoolInfo and
     * setSchoolInfo write this schoolId.
     */
    public static String uid="";
    public static String schoolId="";
}
