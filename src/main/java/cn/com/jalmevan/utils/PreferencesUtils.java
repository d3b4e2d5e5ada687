package cn.com.jalmevan.utils;

/**
 * 与 SharedPreferencesUtils 同一存储，另有 long 值与清空文件
 */
public class PreferencesUtils extends SharedPreferencesUtils {

    public static long getPreference(String fileName, String key, long defValue) {
        return sp(fileName).getLong(key, defValue);
    }

    public static void setPreferences(String fileName, String key, long value) {
        sp(fileName).edit().putLong(key, value).apply();
    }

    public static void clearPreference(String fileName) {
        sp(fileName).edit().clear().apply();
    }
}
