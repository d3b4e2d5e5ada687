package cn.com.jalmevan.utils;

import android.view.View;

public class GetViewParamsUtils {

    /** 未布局的 View 测量后的宽（isWidth）或高 */
    public static int getViewWidthOrHeight(View view, boolean isWidth) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return isWidth ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }
}
