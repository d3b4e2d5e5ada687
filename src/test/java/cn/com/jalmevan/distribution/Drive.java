package cn.com.jalmevan.distribution;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.jalmevan.common.utils.UserInfoSettingUtils;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import static org.robolectric.Shadows.shadowOf;

/** Steps the distribution tests share (the host's own steps are in StartApp). */
final class Drive {

    /** Idles the main looper until done, for at most about 10 s. */
    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) StartApp.idle(25);
        return done.getAsBoolean();
    }

    /** Stores a session as an earlier login left it; the start-up restores it. */
    static void storeSession(String uid, String token) {
        SharedPreferencesUtils.setContext(StartApp.app());
        UserInfoSettingUtils.setUserBean(new Gson().fromJson("{\"uid\":\"" + uid + "\",\"login_token\":\""
                + token + "\",\"school_id\":\"822\"}", UserBean.class), 9);
    }

    /** The next activity the app started, or null (permission requests are passed over). */
    static Intent started() {
        Intent i;
        while ((i = shadowOf(StartApp.app()).peekNextStartedActivity()) != null && i.getComponent() == null) {
            shadowOf(StartApp.app()).getNextStartedActivity();
        }
        return i;
    }

    /** Text of the latest toast (the app's own toast view), or null. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.cst_toast_text)).getText().toString();
    }
}
