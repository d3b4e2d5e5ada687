/*
 * Display helper that makes the web addresses in a TextView's text tappable.
 */
package cn.com.jalmevan.utils;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public class TextViewClickUtils {

    /** 显示文字并把其中的网址变成可点击链接 */
    public static void setUrlTextView(TextView tv, String text, Activity activity) {
        tv.setText(text);
        // Linkify scans the text set just above, so setText must come first; the movement method
        // is what turns taps into link opens.
        Linkify.addLinks(tv, Linkify.WEB_URLS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
