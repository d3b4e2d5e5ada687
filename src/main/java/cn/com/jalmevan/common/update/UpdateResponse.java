/*
 * Carries a new version's number, change text and package download address as plain strings,
 * exposed only through getters.
 */
package cn.com.jalmevan.common.update;

/**
 * 新版本信息
 */
public class UpdateResponse {
    /** x.y.z */
    private String update_version;
    private String update_reason;
    private String apk_url;

    public String getUpdate_version() {
        return update_version;
    }

    public String getUpdate_reason() {
        return update_reason;
    }

    public String getApk_url() {
        return apk_url;
    }
}
