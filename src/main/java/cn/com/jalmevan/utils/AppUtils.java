/*
 * Static helpers that read package, channel and device identifiers. Methods that read the shared
 * context throw NullPointerException if called before setContxt. Several lookups fall back to ""
 * or 0 when the value is missing.
 */
package cn.com.jalmevan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用信息；context 由 InitUtils 的 setContxt 设置
 */
public class AppUtils {

    private static Context context;

    public static void setContxt(Context context) {
        AppUtils.context = context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getVersionName() {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package and a null versionName both give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetches only basic package info; NameNotFoundException becomes null, which
            // the callers map to "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** manifest 中 meta-data UMENG_CHANNEL 的值，没有时为 "" */
    public static String getAppChannel() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // toString is needed because a numeric meta-data value comes back as a number rather
            // than a String, for example 100 instead of "100".
            Object channel = ai.metaData == null ? null : ai.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** wlan0 的 MAC，形如 "aa:bb:cc:dd:ee:ff"，取不到时为 "" */
    public static String getNewMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only an interface named wlan0 with a readable address is used, and the first
                // such interface ends the search.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Masking with 0xff stops negative bytes from sign-extending, so byte -1
                    // prints as ff and byte 10 as 0a.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceId() {
        return DevUtils.getDeviceId();
    }

    /** 本机非回环 IPv4 地址，取不到时为 "" */
    public static String getNetIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address means IPv4, and the first non-loopback one in interface
                    // enumeration order is returned.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
