/*
 * Holds the signed-in user's role flags in static fields and the related Auth records as JSON in
 * preferences, and answers whether a comma-separated role list grants visibility. setAuthData
 * fills both stores from one AuthData, while initStateWhenLoginOut clears only the in-memory
 * flags. isVisible reads the stored breakfast, cloud and earth records through the getters and
 * compares their role tags.
 */
package cn.com.jalmevan.common.utils;

import android.text.TextUtils;

import cn.com.jalmevan.common.model.auth.Auth;
import cn.com.jalmevan.common.model.auth.AuthData;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.env.IFileName;
import cn.com.jalmevan.utils.PreferencesUtils;

public class AuthUtils implements IFileName {

    /**
     * These flags start as false and stay so until setAuthData runs; being static fields, they
     * start false again in every new process.
     */
    private static boolean isBreakfest;
    private static boolean isCloud;
    private static boolean isEarhtGod;
    private static boolean isBfMangager;
    private static boolean isLunchMan;
    public static boolean isLunchMan() {
        return isLunchMan;
    }

    public static void setIsLunchMan(boolean isLunchMan) {
        AuthUtils.isLunchMan = isLunchMan;
    }
    public static boolean isBreakfest() {
        return isBreakfest;
    }

    public static void setIsBfMangager(boolean isMangager) {
        AuthUtils.isBfMangager = isMangager;
    }
    public static boolean isBfMangager() {
        return isBfMangager;
    }
    public static void setIsBreakfest(boolean isBreakfest) {
        AuthUtils.isBreakfest = isBreakfest;
    }

    public static boolean isCloud() {
        return isCloud;
    }

    public static void setIsCloud(boolean isCloud) {
        AuthUtils.isCloud = isCloud;
    }

    public static boolean isEarhtGod() {
        return isEarhtGod;
    }

    public static void setIsEarhtGod(boolean isEarhtGod) {
        AuthUtils.isEarhtGod = isEarhtGod;
    }

    /**
     * isVisible keeps reading the stored Auth records after this call, since only the flags are
     * cleared.
     */
    public static void initStateWhenLoginOut() {
        isBreakfest = false;
        isBfMangager=false;
        isLunchMan = false;

        isCloud = false;
        isEarhtGod = false;
    }

    public static boolean isVisible(String str) {
        boolean isVisible = true;
        // Null or empty str means visible, as does "all".
        if (!TextUtils.isEmpty(str)) {
            Auth bauth = AuthUtils.getBreafastAuth();
            Auth cAuth = AuthUtils.getCloudAuth();
            Auth oAuth = AuthUtils.getEarthAuth();

            if ("all".equals(str)) {
                return isVisible;
            } else if (str.contains(",")) {
                isVisible = false;
                String[] arr = str.split(",");
                for (String s : arr) {
                    if (isEquals(s, bauth, cAuth, oAuth)) {
                        isVisible = true;
                        break;
                    }
                }
            } else {
                isVisible = isEquals(str.trim(), bauth, cAuth, oAuth);
            }

        }
        return isVisible;
    }

    /**
     * The lunch record read by getWestManAuth takes no part in this check.
     */
    private static boolean isEquals(String s, Auth bauth, Auth cAuth, Auth oAuth) {
        return isContain(s, bauth) || isContain(s, cAuth) || isContain(s, oAuth);
    }

    private static boolean isContain(String s, Auth auth) {
        // True for an empty entry or a missing record. With no breakfast record stored, every tag
        // passes, and a list such as ",x" passes through its empty first entry.
        return TextUtils.isEmpty(s) || auth == null || s.trim().equals(auth.getRoleTag());
    }

    /**
     * Synchronized so concurrent setAuthData calls do not interleave their flag and preference
     * writes; a null authData changes nothing.
     */
    public static synchronized void setAuthData(AuthData authData) {
        if (authData != null) {
            setIsBreakfest(authData.isBreakfast());
            setIsCloud(authData.isCloud());
            setIsEarhtGod(authData.isEarthGod());
            setIsBfMangager(authData.isBfManager());
            setIsLunchMan(authData.isLunchBoy());
            // getJson yields null for a missing record, and that null is what is passed on as the
            // stored value.
            PreferencesUtils.setPreferences("auth_breakfast", "auth_breakfast_key", getJson(authData.getBreakfast()));
            PreferencesUtils.setPreferences("auth_cloud", "auth_cloud_key", getJson(authData.getCloud()));
            PreferencesUtils.setPreferences("auth_earth", "auth_earth_key", getJson(authData.getEarth()));
            PreferencesUtils.setPreferences("auth_lunch", "auth_lunch_key", getJson(authData.getLunchBoy()));
        }

    }

    public static Auth getBreafastAuth() {
        String auth = PreferencesUtils.getPreference("auth_breakfast", "auth_breakfast_key", null);
        if (!TextUtils.isEmpty(auth)) {
            // Returns null when nothing is stored; malformed JSON is not caught, so the Gson
            // exception reaches the caller.
            return Constant.gson.fromJson(auth, Auth.class);
        }
        return null;
    }

    public static Auth getCloudAuth() {
        String auth = PreferencesUtils.getPreference("auth_cloud", "auth_cloud_key", null);
        if (!TextUtils.isEmpty(auth)) {
            return Constant.gson.fromJson(auth, Auth.class);
        }
        return null;
    }

    /**
     * A null auth is ignored, leaving the stored cloud record as it was.
     */
    public static void setCloudAuth(Auth auth){
        if (auth != null) {
            String authStr=Constant.gson.toJson(auth);
            PreferencesUtils.setPreferences("auth_cloud", "auth_cloud_key", authStr);
        }
    }
    public static Auth getEarthAuth() {
        String auth = PreferencesUtils.getPreference("auth_earth", "auth_earth_key", null);
        if (!TextUtils.isEmpty(auth)) {
            return Constant.gson.fromJson(auth, Auth.class);
        }
        return null;
    }
    /**
     * Reads the entry written from getLunchBoy in setAuthData.
     */
    public static Auth getWestManAuth() {
        String auth = PreferencesUtils.getPreference("auth_lunch", "auth_lunch_key", null);
        if (!TextUtils.isEmpty(auth)) {
            return Constant.gson.fromJson(auth, Auth.class);
        }
        return null;
    }

    private static String getJson(Auth auth) {
        String json = null;
        if (auth != null) {
            json = Constant.gson.toJson(auth);
        }
        return json;
    }
}
