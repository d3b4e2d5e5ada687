/*
 * Keeps process-wide state in public static fields: a shared Gson, device and app details, screen
 * metrics, flags and the login session. Any class can write these fields directly or through the
 * few accessors, which add no checks. The values live only in memory for the life of the process.
 */
package cn.com.jalmevan.env;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局的会话与设备状态
 */
public class Constant {

    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // 设备与应用信息（InitUtils.initDeviceParams 中赋值）
    public static String VERSION_NAME = "";
    public static int VERSION_CODE;
    public static String PACKAGE_NAME;
    public static String INSTALL_CHANNEL;
    public static float SCREEN_DENSITY;
    public static int SCREEN_DENSITY_DPI;
    public static int STATUSBAR_HEIGHT;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static String PHONE_NUM;
    public static String DEVICE_ID;
    /**
     * Evaluated once, when the class loads.
     */
    public static String IMAGE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    /** 下拉刷新的颜色资源 id */
    public static int[] MD_RF_COLOR = {android.R.color.holo_blue_light, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light};

    public static boolean isLogin;
    public static boolean isDebug;
    public static boolean isNeedLogin;
    public static boolean appRunning;
    public static boolean hasNewMessageToRead;

    // 会话
    public static String loginToken = "";
    /**
     * Session strings start empty rather than null, so they can be joined or compared without null
     * checks; JavaRequestParem sends loginToken as the token query parameter.
     */
    public static String loginTokenSecret = "";
    public static String loginTokenSecretInBrand = "";
    public static String loginTokenForWallet = "";
    public static String userId = "";
    public static String userName = "";
    public static String userAvatar = "";
    public static String schoolId = "";
    public static String schoolName = "";
    public static String imToken = "";
    /**
     * No initializer: pushToken is null and loggedTime is 0 until assigned.
     */
    public static String pushToken;
    public static long loggedTime;

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static void setDeviceId(String deviceId) {
        DEVICE_ID = deviceId;
    }

    public static String getLoginToken() {
        return loginToken;
    }

    /**
     * Writes the same public field, so either write path changes the token that
     * JavaRequestParem.getUrl sends on its next call.
     */
    public static void setLoginToken(String token) {
        loginToken = token;
    }
}
