package cn.com.jalmevan.utils;

import android.content.Context;

public class DisplayUtils {

    private static Context context;

    public static void setContext(Context context) {
        DisplayUtils.context = context;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
