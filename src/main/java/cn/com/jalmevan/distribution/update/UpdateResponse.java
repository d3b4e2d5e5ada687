/*
 * Version data for the update check. Unlike the common UpdateResponse, it adds the is_update level
 * as an int; values outside the three listed above get no meaning here.
 */
package cn.com.jalmevan.distribution.update;

/**
 * 版本信息：is_update 1 可忽略，2 普通更新，3 强制更新
 */
public class UpdateResponse {
    private String update_version;
    private int is_update;
    private String apk_url;
    private String update_reason;

    public String getUpdate_version() {
        return update_version;
    }

    public int getIs_update() {
        return is_update;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getUpdate_reason() {
        return update_reason;
    }
}
