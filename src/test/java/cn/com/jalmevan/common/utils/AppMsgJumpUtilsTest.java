/*
 * Tests jump routing. A JSON message of type 1022 opens WebViewActivity with the fields from its
 * data as extras. isNeedLogin while logged out opens StarLoginActivity instead. An unknown type or
 * non-JSON text starts nothing. BaseJumpUtils opens the photo viewer with its list and index, and
 * accepts a null activity.
 */
package cn.com.jalmevan.common.utils;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.common.webview.WebViewActivity;
import cn.com.jalmevan.distribution.StarLoginActivity;
import cn.com.jalmevan.widget.photos.SimplePhotosActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs under the app's own start-up (DistributionApp), which registers the routes. */
@RunWith(RobolectricTestRunner.class)
public class AppMsgJumpUtilsTest {

    private Activity start() {
        // Idles first so the app's start-up has finished before the activity is built.
        shadowOf(getMainLooper()).idle();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void webJumpCodeOpensWebPage() {
        Activity activity = start();
        AppMsgJumpUtils.onCommonJump(activity, "{\"type\":1022,\"data\":{\"url\":\"http://h/help\",\"title\":\"帮助\",\"alyHidden\":1}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h/help", next.getStringExtra("key-url"));
        assertEquals("帮助", next.getStringExtra("key-title"));
        // alyHidden 1 arrives as key-int 1.
        assertEquals(1, next.getIntExtra("key-int", 0));
    }

    @Test
    public void loggedOutJumpNeedingLoginOpensLoginInstead() {
        Activity activity = start();
        AppMsgJumpUtils.onCommonJump(activity, "{\"type\":1022,\"isNeedLogin\":true,\"data\":{\"url\":\"http://h/x\"}}");
        assertEquals(StarLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither an unknown type nor text that is not JSON may start an activity or throw.
        AppMsgJumpUtils.onCommonJump(activity, "{\"type\":999999}");
        AppMsgJumpUtils.onCommonJump(activity, "type=1022");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoHelperOpensViewerWithItsList() {
        Activity activity = start();
        BaseJumpUtils.toSimplePhotosActivity(activity, 1, new ArrayList<>(Arrays.asList("http://h/a.jpg", "http://h/b.jpg")), "图");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePhotosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("http://h/a.jpg", "http://h/b.jpg"), next.getSerializableExtra("key-list"));
        assertEquals(1, next.getIntExtra("key-int", 0));
        // Called with a null activity; the test fails if this throws.
        BaseJumpUtils.toWebViewActivity(null, "http://h/x", "x");
    }
}
