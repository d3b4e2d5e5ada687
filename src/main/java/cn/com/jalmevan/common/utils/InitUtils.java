/*
 * Startup wiring and session restore, driven from setDebug. It hands the application context to
 * the network, routing, utility and push/share SDK helpers, copies app and screen values into
 * Constant, and picks the server environment. It then starts the network-state service and
 * restores the login from stored data. Everything lands in static fields of Constant, which
 * LoginUtils also writes, so the order inside setDebug matters: the helpers get their context
 * before anything reads preferences or device values. initUserInfo either drops a session whose
 * recorded open time is over ninety days old or copies the stored school, UserBean3 and UserBean
 * into Constant, while initUserAndShopInfo and initShopInfo restore the takeout shop account.
 */
package cn.com.jalmevan.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.jalmevan.base.MyIntercept;
import cn.com.jalmevan.common.JalmevanApp;
import cn.com.jalmevan.common.Config;
import cn.com.jalmevan.common.model.TakeoutShopBean;
import cn.com.jalmevan.common.model.TakeoutUserBean;
import cn.com.jalmevan.common.model.school.School;
import cn.com.jalmevan.common.model.user.UserBean3;
import cn.com.jalmevan.common.plugin.realm.RealmConfig;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.env.ImgConfig;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.net.AppSettingUtils;
import cn.com.jalmevan.net.PhpRequestParem;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.listener.NetworkStateService;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.share.ShareManager;
import cn.com.jalmevan.umeng.YouMengManager;
import cn.com.jalmevan.utils.AES256Cipher;
import cn.com.jalmevan.utils.AppUtils;
import cn.com.jalmevan.utils.BitmapFileUtil;
import cn.com.jalmevan.utils.DevUtils;
import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.jalmevan.utils.InternalConfigUtils;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.NetworkUtils;
import cn.com.jalmevan.utils.NumberUtils;
import cn.com.jalmevan.utils.PreferencesUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitUtils implements ITime {

    public static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";

    /**
     * Constant.isDebug is set first because YouMengManager.init inside setContext reads it.
     */
    public static void setDebug(boolean isDebug) {
        Constant.isDebug = isDebug;
        final Context context = JalmevanApp.getInstance();
        LogUtils.setDebug(isDebug);
        setContext(context);
        initDeviceParams();
        //设置默认环境
        BaseUrlAddress.setDebug(isDebug ? BaseUrlAddress.getDefaultDebugMode(context) : 1);
        initParams();
    }

    private static void setContext(Context context) {
        long time = System.currentTimeMillis();
        // With a null context none of the helpers below receive a context.
        if (context != null) {
            IonNetInterface.get().start(context);
            IonNetInterface.get().setInterceptNet(new MyIntercept());
            //这两行必须写在init之前，否则这些配置在init过程中将无效
            if (Config.isDebug) {
                ARouter.openLog();     // 打印日志
                ARouter.openDebug();   // 开启调试模式
            }

            addRouteGroups("arouterapi", "distribution");
            // ARouter.init takes an Application, so the context must be one; setDebug passes
            // JalmevanApp.getInstance().
            ARouter.init((Application) context);
            AppSettingUtils.setContext(context);
            BitmapFileUtil.init(context);
            AppUtils.setContxt(context);
            DevUtils.setContext(context);
            DisplayUtils.setContext(context);
            InternalConfigUtils.setContext(context);
            NetworkUtils.setContext(context);
            PreferencesUtils.setContext(context);
            SharedPreferencesUtils.setContext(context);
            LoadImgUtils.setContext(context);
            YouMengManager.init(context, Constant.isDebug);
            AlyToast.init(context);
            RealmConfig.init(context);
            // Push registration is limited to the main process, but the push logger is installed
            // in every process that gets here.
            initMiPush(context);
            ShareSDK.initSDK(context);
        }
    }

    /**
     * ARouter finds the generated route tables by scanning the apk's dex files; a host without
     * them finds nothing. Registers the groups of the given modules' roots before init.
     */
    private static void addRouteGroups(String... modules) {
        for (String module : modules) {
            try {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module)
                        .newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    // Each group class is created through its no-argument constructor and
                    // registered under its group name.
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
                }
            } catch (Exception e) {
                // A missing root class or a failed instantiation is only logged, so the remaining
                // modules are still registered.
                LogUtils.e("route groups of " + module + ": " + e);
            }
        }
    }

    private static void initParams() {
        long time = System.currentTimeMillis();
        final Context context = JalmevanApp.getInstance();
        // Both steps rely on the context helpers that setContext set up, which setDebug runs
        // earlier.
        startNetWorkReceiver(context);
        InitUtils.initUserInfo();

        // The logged elapsed time covers only the service start and initUserInfo, not
        // ShareManager.init below.
        Log.d("JalmevanApp", "initParams:" + (System.currentTimeMillis() - time));
        ShareManager.init(context);
    }

    private static void initDeviceParams() {
        ImgConfig.init();
        AppUtils.setContxt(JalmevanApp.getInstance());

        Constant.PACKAGE_NAME = AppUtils.getPackageName();
        Constant.VERSION_NAME = AppUtils.getVersionName();
        Constant.VERSION_CODE = AppUtils.getVersionCode();
        Constant.INSTALL_CHANNEL = AppUtils.getAppChannel();
        Constant.SCREEN_DENSITY = DevUtils.getDensity();
        Constant.SCREEN_DENSITY_DPI = DevUtils.getDensityDpi();
        Constant.STATUSBAR_HEIGHT = DevUtils.getStatusBarHeight();
        Constant.SCREEN_WIDTH = DevUtils.getScreenWidth();
        Constant.SCREEN_HEIGHT = DevUtils.getScreenHeight();
        // The device id and line number are read only below Android 6.0 (API 23); on newer
        // versions this method leaves them unset.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            Constant.setDeviceId(DevUtils.getDeviceId());
            Constant.PHONE_NUM = DevUtils.getLine1Number();
        }
        // Swaps the sides so SCREEN_WIDTH is the shorter one whatever the orientation at startup:
        // a landscape 1920 x 1080 reading becomes width 1080 and height 1920.
        if (Constant.SCREEN_WIDTH > Constant.SCREEN_HEIGHT) {
            int temp = Constant.SCREEN_WIDTH;
            Constant.SCREEN_WIDTH = Constant.SCREEN_HEIGHT;
            Constant.SCREEN_HEIGHT = temp;
        }
    }

    public static void initUserInfo() {
        UserBean user = UserInfoSettingUtils.getUserBean();
        // LoginUtils.loginIn stores the login time under this key and loginOut resets it to 0;
        // this method only reads it.
        long lastOpenTime = PreferencesUtils.getPreference("open_app_time", "open_app_time_key", 0L);
        // A missing or reset time counts as now, so the difference below is 0 and the session is
        // kept.
        if (0 == lastOpenTime) {
            lastOpenTime = System.currentTimeMillis();
        }
        // For example, a time stored 91 days ago exceeds NINETY_DAY and the session is dropped,
        // while 89 days keeps it.
        if (System.currentTimeMillis() - lastOpenTime >= NINETY_DAY) {
            // isNeedLogin is raised only when a user was actually stored, before loginOut clears
            // the session.
            if (user != null) {
                Constant.isNeedLogin = true;
            }
            LoginUtils.loginOut();
        } else {
            School school = UserInfoSettingUtils.getSchoolInfo();
            // getSchoolInfo returns an empty School instead of null, so the real test is a
            // non-empty school id.
            if (school != null && !TextUtils.isEmpty(school.getSchoolId())) {
                Constant.schoolId = school.getSchoolId();
                Constant.schoolName = school.getSchoolName();
                LogUtils.i("hw--------" + school.toString());
            }

            UserBean3 userBean3 = UserInfoSettingUtils.getUserBean3();
            if (userBean3 != null) {
                Constant.imToken = userBean3.getImToken();
                // loggedTime is parsed only when the string passes NumberUtils.isInt; otherwise
                // Constant keeps its previous value.
                if (NumberUtils.isInt(userBean3.getLoggedTime())) {
                    Constant.loggedTime = Long.valueOf(userBean3.getLoggedTime());
                }
            }

            if (user != null) {
                Constant.isLogin = true;
                Constant.userId = user.getUid();
                Constant.userName = user.getNickname();
                Constant.userAvatar = user.getAvatar();
                // An exception from encryption is printed and skips the rest of this block, so the
                // brand secret and wallet token may stay unset.
                try {
                    if (!TextUtils.isEmpty(user.getLoginToken())) {
                        Constant.setLoginToken(user.getLoginToken());
                        Constant.loginTokenSecret = AES256Cipher.encrypt(Constant.getLoginToken(), "YOUR_AES_KEY_16B");
                    }
                    // The brand secret is derived from the user id, so it is set even when no
                    // login token was stored.
                    Constant.loginTokenSecretInBrand = AES256Cipher.encrypt(Constant.userId, "YOUR_AES_KEY_16B");
                    Constant.loginTokenForWallet = UserInfoSettingUtils.getWalletToken();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no stored user only the login flag and user id are reset, while the school
                // and IM values copied above stay.
                Constant.isLogin = false;
                Constant.userId = "";
            }
        }
    }

    public static void initShopInfo() {
        TakeoutShopBean shop = UserInfoUtils.getShopBean();
        TakeoutUserBean user = UserInfoUtils.getUserBean();
        // The request is sent only when both takeout beans are stored and the user has a token;
        // otherwise nothing happens.
        if (shop != null && user != null) {
            String token = user.getToken();
            if (token != null) {
                RequestParem request = PhpRequestParem.post(BaseUrlAddress.getTakeoutShopInfo())
                        .put("token", token);

                // The parsed response reaches onSuccess as a TakeoutShopBean, the class given to
                // the listener, and is stored through UserInfoUtils.
                IonNetInterface.get().doRequest(request, new RequestListner<TakeoutShopBean>(TakeoutShopBean.class) {


                    @Override
                    public boolean onSuccess(TakeoutShopBean takeoutShopBean) throws Exception {

                        UserInfoUtils.setShopInfoBean(takeoutShopBean);

                        if (takeoutShopBean != null) {
                            UserInfoUtils.setShopInfoBean(takeoutShopBean);
                        }

                        return super.onSuccess(takeoutShopBean);
                    }

                    @Override
                    public void onEnd(ResultMessage baseResultBean) {
                        super.onEnd(baseResultBean);
                    }
                });
            }
        }
    }

    public static void initUserAndShopInfo() {
        TakeoutShopBean shop = UserInfoUtils.getShopBean();
        TakeoutUserBean user = UserInfoUtils.getUserBean();
        // Without both stored beans only the login flag is cleared and no shop request is made.
        if (user != null && shop != null) {
            Constant.isLogin = true;
            // Writes the loginToken field directly, unlike initUserInfo, which goes through
            // Constant.setLoginToken.
            Constant.loginToken = user.getToken();
            initShopInfo();
        } else {
            Constant.isLogin = false;
        }
    }

    private static void startNetWorkReceiver(Context context) {
        if (context != null) {
            try {
                // Any failure to start the service is swallowed, so startup continues without it.
                context.startService(new Intent(context, NetworkStateService.class));
            } catch (Exception e) {
            }
        }
    }

    private static void initMiPush(Context context) {
        // 仅在主进程中注册push服务
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
        }
        //打开Log
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtils.d("mipush", content, t);
            }

            @Override
            public void log(String content) {
                LogUtils.d("mipush", content);
            }
        };
        // SDK log output is routed to LogUtils under the tag "mipush", even in processes where
        // registration was skipped.
        Logger.setLogger(context, newLogger);
    }

    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Only the entry with this pid and the package's own name counts as the main process;
            // a process named, for example, <package>:push fails the name check.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
