package cn.com.jalmevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 搜索历史，每个 fileName 一个 SharedPreferences 文件
 */
public class SearchHistoryUtils {

    private static SharedPreferences sp(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String fileName, Context context, String key, String value) {
        sp(fileName, context).edit().putString(key, value).apply();
    }

    public static Map<String, ?> getAll(String fileName, Context context) {
        return sp(fileName, context).getAll();
    }

    public static void remove(String fileName, Context context, String key) {
        sp(fileName, context).edit().remove(key).apply();
    }

    public static void clear(String fileName, Context context) {
        sp(fileName, context).edit().clear().apply();
    }
}
