package cn.com.jalmevan.utils;

public interface PermissionCallback {
    void onPermissionSucess();

    void onPermissionFailure();
}
