/*
 * Static helpers that read and write single String, boolean or int values in a named private
 * SharedPreferences file; every call looks the file up again through the shared static context, so
 * setContext has to run before any get or set.
 */
package cn.com.jalmevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名存取 SharedPreferences；context 由 InitUtils.setContext 设置
 */
public class SharedPreferencesUtils {

    /**
     * Shared by every method through sp(); it stays null until setContext is called.
     */
    protected static Context context;

    public static void setContext(Context context) {
        SharedPreferencesUtils.context = context;
    }

    protected static SharedPreferences sp(String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getPreference(String fileName, String key, String defValue) {
        return sp(fileName).getString(key, defValue);
    }

    public static boolean getPreference(String fileName, String key, boolean defValue) {
        return sp(fileName).getBoolean(key, defValue);
    }

    public static int getPreference(String fileName, String key, int defValue) {
        return sp(fileName).getInt(key, defValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value while the file may still lag.
     */
    public static void setPreferences(String fileName, String key, String value) {
        sp(fileName).edit().putString(key, value).apply();
    }

    public static void setPreferences(String fileName, String key, boolean value) {
        sp(fileName).edit().putBoolean(key, value).apply();
    }

    public static void setPreferences(String fileName, String key, int value) {
        sp(fileName).edit().putInt(key, value).apply();
    }
}
