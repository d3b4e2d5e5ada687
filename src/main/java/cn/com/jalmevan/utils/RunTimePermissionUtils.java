package cn.com.jalmevan.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.jalmevan.base.BaseActivity;

/**
 * 运行时权限。BaseActivity 经 performCodeWithPermission（请求码 100）在 onRequestPermissionsResult 中回调；
 * 其他 Activity 收不到结果：已授权时回调成功，否则发起请求并回调失败。
 */
public class RunTimePermissionUtils {

    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean checkPermissionGranted(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static Map<String, Boolean> checkAllPermissionGranted(Activity activity, String[] permissions) {
        Map<String, Boolean> map = new LinkedHashMap<>();
        for (String p : permissions) {
            map.put(p, ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED);
        }
        return map;
    }

    public static void requestPermission(Activity activity, String permissionDes, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestAllPermission(Activity activity, String permissionDes, int requestCode, String[] permissions,
                                            AllPermissionCallback callback) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onCamera(Activity activity, PermissionCallback callback) {
        perform(activity, "获取相机权限", callback, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void onStorage(Activity activity, PermissionCallback callback) {
        perform(activity, "获取存储权限", callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void onPhoneNum(Activity activity, PermissionCallback callback) {
        perform(activity, "获取手机状态权限", callback, Manifest.permission.READ_PHONE_STATE);
    }

    /** 拨打电话 */
    public static void onCall(final Activity activity, final String phone) {
        perform(activity, "获取拨打电话权限", new PermissionCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionSucess() {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void onPermissionFailure() {
            }
        }, Manifest.permission.CALL_PHONE);
    }

    private static void perform(Activity activity, String des, PermissionCallback callback, String... permissions) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).performCodeWithPermission(activity, des, callback, permissions);
        } else if (checkPermissionGranted(activity, permissions)) {
            callback.onPermissionSucess();
        } else {
            requestPermission(activity, des, 100, permissions);
            callback.onPermissionFailure();
        }
    }
}
