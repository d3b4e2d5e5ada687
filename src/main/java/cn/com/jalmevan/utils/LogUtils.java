package cn.com.jalmevan.utils;

import android.util.Log;

/**
 * 日志，只在调试模式下输出
 */
public class LogUtils {

    private static final String TAG = "Jalmevan";
    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        if (isDebug) Log.d(tag, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        if (isDebug) Log.e(tag, String.valueOf(t), t);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }
}
