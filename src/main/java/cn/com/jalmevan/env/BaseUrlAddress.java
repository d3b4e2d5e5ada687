/*
 * Holds the server base addresses in static fields and builds endpoint URLs from them. setDebug
 * must run before any getter: it records the mode, loads that environment's AppSettings and copies
 * each base address into its field. Until then the fields are null, and the getters return strings
 * that begin with "null". getDefaultDebugMode chooses which mode to pass.
 */
package cn.com.jalmevan.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.IntDef;

import cn.com.jalmevan.net.AppSettingUtils;
import cn.com.jalmevan.net.AppSettings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 接口地址。各基础地址由 setDebug 按环境从 assets 配置（Url.json / UrlTest.json / UrlDev.json）读入。
 * TRANSPORT_MAIN_URL 以 "/" 结尾，其余基础地址不以 "/" 结尾。
 */
public class BaseUrlAddress {

    /** 1 正式，2 测试，3 开发 */
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DebugMode {
    }

    public static int PAGE_SIZE = 20;

    /**
     * Stays 1 until setDebug assigns the chosen mode.
     */
    public static int debugMode = 1;

    public static String TRANSPORT_MAIN_URL;
    public static String SMS_URL_4;
    public static String PASSPORT_URL;
    public static String TAKEOUT_SHOP_SYS_URL;
    public static String TAKEOUT_MPNS_URL;
    public static String PUB_V2;
    public static String PAYMENT_URL;

    public static void setDebug(@DebugMode int mode) {
        debugMode = mode;
        AppSettings s = AppSettingUtils.loadAppSettings(mode);
        TRANSPORT_MAIN_URL = s.TRANSPORT_MAIN_URL;
        SMS_URL_4 = s.SMS_URL_4;
        PASSPORT_URL = s.PASSPORT_URL;
        TAKEOUT_SHOP_SYS_URL = s.TAKEOUT_SHOP_SYS_URL;
        TAKEOUT_MPNS_URL = s.TAKEOUT_MPNS_URL;
        PUB_V2 = s.PUB_V2;
        PAYMENT_URL = s.PAYMENT_URL;
    }

    /**
     * 调试包的默认环境：可调试的安装包用开发环境，否则用测试环境
     */
    @DebugMode
    public static int getDefaultDebugMode(Context context) {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable setting: with the bit set the result
        // is 3, without it 2.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 3 : 2;
    }

    public static String getURL_ALL_MANUAL() {
        return PUB_V2 + "/api/manual/all";
    }

    public static String getTakeoutShopInfo() {
        return TAKEOUT_SHOP_SYS_URL + "/pub/shop/info";
    }

    public static String getTakeoutUpdate() {
        return PUB_V2 + "/api/version/takeout";
    }

    public static String getURL_COMMUNITY_BANNER() {
        return PUB_V2 + "/api/banner/list";
    }

    public static String getBannerClick() {
        return PUB_V2 + "/api/banner/click";
    }

    public static String getFreindScanFriendQrCode() {
        return PASSPORT_URL + "/api/friend/scan";
    }

    /**
     * userId goes into the path unencoded. For example, "42" gives PAYMENT_URL +
     * "/payment/v1/user/42/bank/check", so the id must contain no slash or reserved characters.
     */
    public static String getPFBankCheck(String userId) {
        return PAYMENT_URL + "/payment/v1/user/" + userId + "/bank/check";
    }

    /**
     * postId is placed in the path the same way, unencoded.
     */
    public static String getPlayVideoUrl(String postId) {
        return PUB_V2 + "/api/video/" + postId + "/play";
    }

    public static String getUploadImgUrl() {
        return PUB_V2 + "/api/upload/image";
    }
}
