/*
 * Starts the app at its launch screen through StartApp.launch and checks where it leads. With no
 * session it opens login after permissions are granted, and with a stored session it opens the
 * main screen. When the phone permission is refused it shows a toast and finishes with nothing
 * opened. The launch also has to create the default notification channel.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void loggedOutOpensLogin() {
        Activity splash = StartApp.launch();
        // The channel whose id is in resources must exist right after launch, before any
        // permission is granted.
        assertNotNull(splash.getSystemService(NotificationManager.class)
                .getNotificationChannel(splash.getString(R.string.default_notification_channel_id)));
        StartApp.grant(splash);
        assertTrue(splash.isFinishing());
        assertTrue(StartApp.follow() instanceof StarLoginActivity);
    }

    @Test
    public void storedSessionOpensMain() {
        // The result is unused; the call comes before the session is stored so the server is in
        // place when the main screen starts.
        StartApp.server();
        Drive.storeSession("10001", "tok10001");
        StartApp.grant(StartApp.launch());
        assertTrue(StartApp.follow() instanceof StarMainActivity);
    }

    @Test
    public void refusedPhonePermissionToastsAndFinishes() {
        Activity splash = StartApp.launch();
        ShadowActivity.PermissionsRequest r = shadowOf(splash).getLastRequestedPermission();
        // The last permission request is answered with a single DENIED result under its own
        // request code.
        splash.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获取到必要权限，无法正常启动App...", Drive.toast());
        assertTrue(splash.isFinishing());
        // Nothing follows the finished launch screen.
        assertNull(StartApp.follow());
    }
}
