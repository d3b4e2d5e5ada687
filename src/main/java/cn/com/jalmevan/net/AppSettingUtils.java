/*
 * Keeps the app's settings object and a few user flags in preferences. loadAppSettings chooses
 * between a JSON asset picked by debug mode and a serialized copy stored in "domains_settings",
 * and keeps the result in the static appSettings. setContext must run before loadFromXml, because
 * assets are read through the static context. Notification options share one stored int as bit
 * flags: 0x01 for sound and 0x02 for vibrate.
 */
package cn.com.jalmevan.net;

import android.content.Context;
import android.text.TextUtils;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.utils.FileUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.PreferencesUtils;
import cn.com.jalmevan.utils.SerializeUtils;

import com.google.gson.Gson;

import java.io.IOException;

public class AppSettingUtils
{
    private static final String APP_SETTINGS = "app_settings";
    private static final String KEY_FULL_VIDEO_FIRST = "key_full_video_first";
    private static final String KEY_NOTIFICATION_STATUS = "key_notification_status";

    /**
     * Last result of loadAppSettings; null until it has run.
     */
    public static AppSettings appSettings = null;

    public static Context context;

    /**
     * Refreshed from the stored first-load flag on every call to loadAppSettings.
     */
    public static boolean isFirstLoaded = false;
    private static final String PREFERENCE_NAME = "domains_settings";
    private static final String FIRST_LOADAPP = "first_load_app";

    public static void setContext(Context context) {
        AppSettingUtils.context = context;
    }


    /********
     * 加载配置：首次安装时从本地 assets 文件读取，之后优先使用已保存的配置，
     * 没有已保存的配置时再从本地文件读取
     *
     * @return
     */
    public static AppSettings loadAppSettings(@BaseUrlAddress.DebugMode int debugMode) {
        //首先判断是不是第一次加载安装包，则从本地文件获取
        isFirstLoaded = getFirstLoadApp();
        // On first load the asset wins even if a saved copy exists. This method never saves the
        // result or clears the flag; that is left to setAppSettings and setFistLoadApp.
        if (isFirstLoaded) {
            appSettings = loadFromXml(debugMode);
        } else {
            appSettings = getAppSettings();
            // Falls back to the asset when nothing is stored or when the stored string fails to
            // deserialize.
            if(appSettings==null) {
                appSettings = loadFromXml(debugMode);
            }
        }
        return appSettings;
    }

    //不通过网络加载
    public static void loadDomainFromNET() {
    }

    public static AppSettings loadFromLocal() {
        return getAppSettings();
    }


    /**
     * A null setting is ignored, so the stored copy cannot be cleared here, and a serialization
     * failure is only logged.
     */
    public static void setAppSettings(AppSettings setting) {
        if (setting != null) {
            try {
                PreferencesUtils.setPreferences(PREFERENCE_NAME, APP_SETTINGS, SerializeUtils.obj2Str(setting));
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("save setting error");
            }
        }
    }

    public static AppSettings getAppSettings() {
        String stored = PreferencesUtils.getPreference(PREFERENCE_NAME, APP_SETTINGS, null);
        if (!TextUtils.isEmpty(stored)) {
            try {
                // The cast relies on the string having been written by setAppSettings; an
                // IOException from str2Obj ends in a null return.
                return (AppSettings) SerializeUtils.str2Obj(stored);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static void setFistLoadApp(boolean isFirst) {
        PreferencesUtils.setPreferences(PREFERENCE_NAME, FIRST_LOADAPP, isFirst);
    }

    public static boolean getFirstLoadApp() {
        // Defaults to true, so a fresh install counts as a first load until setFistLoadApp(false)
        // is stored.
        return PreferencesUtils.getPreference(PREFERENCE_NAME, FIRST_LOADAPP, true);
    }

    public static void setFistPlayFullVideo(boolean isFirst) {
        // The preference file name here is FIRST_LOADAPP rather than PREFERENCE_NAME, so this flag
        // lives in a separate store from the others.
        PreferencesUtils.setPreferences(FIRST_LOADAPP, KEY_FULL_VIDEO_FIRST, isFirst);
    }

    public static boolean getFirstPlayFullVideo() {
        return PreferencesUtils.getPreference(FIRST_LOADAPP, KEY_FULL_VIDEO_FIRST, true);
    }


    public static boolean getNotificationVibrate() {
        // The default -1 has every bit set, so before any setter runs both vibrate and sound read
        // as on.
        int status = PreferencesUtils.getPreference(PREFERENCE_NAME, KEY_NOTIFICATION_STATUS, -1);
        return (status & 0x02) > 0;
    }

    public static boolean getNotificationSound() {
        int status = PreferencesUtils.getPreference(PREFERENCE_NAME, KEY_NOTIFICATION_STATUS, -1);
        return (status & 0x01) > 0;
    }

    public static int getNotificationStatus() {
        return PreferencesUtils.getPreference(PREFERENCE_NAME, KEY_NOTIFICATION_STATUS, -1);
    }


    public static void setNotificationVibrate(boolean open) {
        int status = PreferencesUtils.getPreference(PREFERENCE_NAME, KEY_NOTIFICATION_STATUS, -1);
        if (open) {
            status |= 0x02;
        } else {
            // 0x0d is binary 1101, which clears the vibrate bit and also drops all bits above the
            // low four. Example: from the default -1 with open false, the stored value becomes 13,
            // and the sound bit stays 1.
            status &= 0x0d;
        }

        PreferencesUtils.setPreferences(PREFERENCE_NAME, KEY_NOTIFICATION_STATUS, status);
    }


    public static void setNotificationSound(boolean open) {
        int status = PreferencesUtils.getPreference(PREFERENCE_NAME, KEY_NOTIFICATION_STATUS, -1);
        if (open) {
            status |= 0x01;
        } else {
            // 0x0e is binary 1110, which clears the sound bit. Example: status 3 (both on) becomes
            // 2, so vibrate stays on.
            status &= 0x0e;
        }

        PreferencesUtils.setPreferences(PREFERENCE_NAME, KEY_NOTIFICATION_STATUS, status);
    }


    public static AppSettings loadFromXml(@BaseUrlAddress.DebugMode int debugMode) {
        String file = "";
        // Debug modes 1, 2 and 3 choose the three asset names; any other mode leaves the name
        // empty.
        switch (debugMode) {
            case 1:
                file = "Url.json";
                break;
            case 2:
                file = "UrlTest.json";
                break;
            case 3:
                file = "UrlDev.json";
                break;
        }
        String json = FileUtils.readAssets(context, file);

        LogUtils.e("ALY appsetting JSON = ", json);
        // An empty read yields a default-constructed AppSettings instead of null.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, AppSettings.class);
        }
        return new AppSettings();
    }
}
