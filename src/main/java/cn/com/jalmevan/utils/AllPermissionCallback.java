/*
 * Reports, for each permission name, whether the user granted it.
 */
package cn.com.jalmevan.utils;

public interface AllPermissionCallback {
    void onPermissionSuccess(String permission, boolean granted);
}
