package cn.com.jalmevan.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * 对可能为 null 的控件/数据做安全操作
 */
public class NoNullUtils {

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }

    public static void addTextChangedListener(EditText et, TextWatcher watcher) {
        if (et != null) et.addTextChangedListener(watcher);
    }

    public static String getText(EditText et) {
        return et == null ? "" : et.getText().toString();
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyOrNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void setHintText(EditText et, String hint) {
        if (et != null) et.setHint(hint);
    }

    public static void setOnClickListener(View v, View.OnClickListener listener) {
        if (v != null) v.setOnClickListener(listener);
    }

    public static void setText(TextView tv, String text) {
        if (tv != null) tv.setText(text == null ? "" : text);
    }

    public static void setVisible(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
