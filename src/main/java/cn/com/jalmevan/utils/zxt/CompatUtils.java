/*
 * Sets a view's background from a drawable resource, calling setBackground from Jelly Bean onward
 * and the older setBackgroundDrawable on earlier releases.
 */
package cn.com.jalmevan.utils.zxt;

import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class CompatUtils {
    public static void setBackgroudDrawable(View view, @DrawableRes int drawableId) {
        // Both branches load the drawable through ContextCompat using the view's own context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(),drawableId));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(),drawableId));
        }
    }
}
