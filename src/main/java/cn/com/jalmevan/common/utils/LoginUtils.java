/*
 * Switches the main app session in and out, keeping Constant and the stored user data in step and
 * announcing each change with a sticky LoginChangeEvent. loginIn(UserBean, UserBean3) stores both
 * beans and then calls loginIn(UserBean). That method copies the user into Constant, works out
 * whether the school changed or must be chosen, and records the login time that
 * InitUtils.initUserInfo checks. loginOut clears Constant at once and the stored data on a
 * background thread, and the two invalid-login helpers log out and then open a login screen
 * through ARouter. xiaocanLoginOut ends the takeout shop session separately.
 */
package cn.com.jalmevan.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.jalmevan.common.JalmevanApp;
import cn.com.jalmevan.common.model.TakeoutShopBean;
import cn.com.jalmevan.common.model.school.School;
import cn.com.jalmevan.common.model.user.UserBean3;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.eventbus.LoginChangeEvent;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.pay.PayHelper;
import cn.com.jalmevan.share.ShareManager;
import cn.com.jalmevan.utils.AES256Cipher;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.PreferencesUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {


    /**
     * A null bean still sets the login flag, stamps the time and posts an event, but changes no
     * user fields.
     */
    public static void loginIn( UserBean bean) {
        String updateSchoolId = "";
        boolean toSelectSchool = false;
        if (bean != null) {
            Constant.userId = bean.getUid();
            Constant.userName = bean.getNickname();
            Constant.userAvatar = bean.getAvatar();

            School storedSchool = UserInfoSettingUtils.getSchoolInfo();


            ShareManager.onLoginSuccess();

            // There are three cases. An empty school id sets toSelectSchool so subscribers can
            // prompt for a school. An id different from the stored one switches school: stored A
            // with bean B sets updateSchoolId to B. The same id leaves updateSchoolId empty.
            if (TextUtils.isEmpty(bean.getSchoolId())) {
                toSelectSchool = true;
            } else if (storedSchool == null || !TextUtils.equals(storedSchool.getSchoolId(), bean.getSchoolId())) { //不相同
                updateSchoolId = bean.getSchoolId();  //切换学校
                Constant.schoolId = updateSchoolId;
                Constant.schoolName = bean.getSchoolName();
            }


            // An encryption failure is printed and skips the rest of this block, so the brand
            // secret may keep its previous value.
            try {
                if (!TextUtils.isEmpty(bean.getLoginToken())) {
                    Constant.setLoginToken(bean.getLoginToken());
                    Constant.loginTokenSecret = AES256Cipher.encrypt(Constant.getLoginToken(), "YOUR_AES_KEY_16B");
                }
                Constant.loginTokenSecretInBrand = AES256Cipher.encrypt(bean.getUid(), "YOUR_AES_KEY_16B");
                LogUtils.d("hw----loginTokenSecret updated");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Constant.isLogin = true;
        // Starts the ninety-day window that InitUtils.initUserInfo checks on the next startup.
        PreferencesUtils.setPreferences("open_app_time", "open_app_time_key", System.currentTimeMillis());
        // Because the event is sticky, it also reaches subscribers that register after it is
        // posted.
        EventBus.getDefault().postSticky(new LoginChangeEvent(true, updateSchoolId, toSelectSchool));
    }

    public static void loginIn(UserBean bean, UserBean3 bean3) {
        // Both beans are stored before Constant is updated, so subscribers to the event find the
        // stored user already in place.
        UserInfoSettingUtils.setUserBean(bean, 9);
        UserInfoSettingUtils.setUserBean3(bean3);
        loginIn(bean);

    }

    private static void authOut() {
        PreferencesUtils.clearPreference("auth_breakfast");
        PreferencesUtils.clearPreference("auth_cloud");
        PreferencesUtils.clearPreference("auth_earth");
        AuthUtils.initStateWhenLoginOut();
    }

    public static void loginOut() {
        // Constant is cleared on the caller's thread, so code running right after this call sees
        // the logged-out state at once.
        Constant.isLogin = false;
        Constant.setLoginToken("");
        Constant.loginTokenSecret = "";
        Constant.loginTokenSecretInBrand = "";
        Constant.loginTokenForWallet = "";
        Constant.userId = "";
        Constant.userAvatar = "";
        Constant.userName = "";
        Constant.loginTokenForWallet = "";
        Constant.imToken = "";
        Constant.loggedTime = 0L;

        // Storage is cleared on a new thread, so a read of the stored user right after loginOut
        // returns can still see the old data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfoSettingUtils.setWalletToken("");
                SharedPreferencesUtils.setPreferences(BasePreferenceParam.PREFERENCE_NAME, BasePreferenceParam.USER_INFO, "");
                SharedPreferencesUtils.setPreferences(BasePreferenceParam.USERBEAN3_NAME, BasePreferenceParam.USERBENA3_INFO, "");
                LoginUtils.authOut();
                // Resetting the open time to 0 makes the next initUserInfo treat it as the current
                // time.
                PreferencesUtils.setPreferences("open_app_time", "open_app_time_key", 0L);
                PreferencesUtils.setPreferences("remark_list_load_sucess", "remark_list_load_sucess_key", false);
            }
        }).start();
        PayHelper.clearLastPayType();
        EventBus.getDefault().postSticky(new LoginChangeEvent(false));
    }

    public static void distributionLoginInvalid(Context mContext) {
        loginOut();
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK,
        // which needs NEW_TASK, drops the existing back stack.
        ARouter.getInstance()
                .build("/distribution/starLogin")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withString("key_loginout", "登录信息失效")
                .navigation(mContext);
    }


    public static void takeoutLoginInvalid(Context mContext) {
        loginOut();
        // Unlike the distribution case, no flags are set here, so the login screen is pushed onto
        // the current task.
        ARouter.getInstance()
                .build("/takeout/login")
                .withString("key_loginout", "登录信息失效")
                .navigation(mContext);
    }

    /**
     * 小餐馆退出登录
     */
    public static void xiaocanLoginOut() {
        TakeoutShopBean shopBean = UserInfoUtils.getShopBean();
        if (shopBean != null) {
            // The push alias is unset while the shop bean that holds its push id is still stored;
            // clearUserAndShopInfo below removes that bean.
            MiPushClient.unsetAlias(JalmevanApp.getInstance(), shopBean.getPushId(), null);
        }

        UserInfoUtils.clearUserAndShopInfo();
        // Only the takeout login fields are reset here; the user and token fields that loginOut
        // clears are left alone.
        Constant.isLogin = false;
        Constant.loginToken = "";
        EventBus.getDefault().postSticky(new LoginChangeEvent(false));
    }

}
