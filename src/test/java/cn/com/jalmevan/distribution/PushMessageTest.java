/*
 * One Robolectric test drives the push flow end to end for a signed-in rider on the main screen. A
 * message handed to MyFirebaseMessagingService must show the grab tab's badge again and post a
 * notification that opens LaunchActivity. A new token must then appear in the server's device list
 * for that rider.
 */
package cn.com.jalmevan.distribution;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.env.Constant;

import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import static cn.com.jalmevan.distribution.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message notifies and refreshes the grab tab's badge; a new token reaches the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void messageNotifiesAndBadgeFollows() {
        Riders.signIn("10001");
        Constant.isLogin = true;
        // grab tabs of screens other tests left open would take the one-shot "new message" flag first
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        // Reflection reads EventBus's subscriber map; the keys are copied first because
        // unregistering changes the live map while the loop walks it.
        for (Object s : new ArrayList<>(subscribers.keySet())) if (s instanceof StarGrabOrderListFragment) EventBus.getDefault().unregister(s);
        StarMainActivity main = Robolectric.buildActivity(StarMainActivity.class).setup().get();
        idle(1000);
        TextView badge = (TextView) main.findViewById(R.id.tv_grabed_num);
        assertEquals("2", badge.getText().toString());
        // Hiding and clearing the badge first means the later VISIBLE and "2" checks pass only if
        // the push handling refreshed it.
        badge.setVisibility(View.GONE);
        badge.setText("");

        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("sender").setNotification("新订单", "您有新的指派订单").build());
        idle(800);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // Fetches the notification posted with id 0.
        Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("新订单", shadowOf(n).getContentTitle());
        assertEquals("您有新的指派订单", shadowOf(n).getContentText());
        assertEquals(LaunchActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        push.onNewToken("fcm-token-10001");
        idle(800);
        assertTrue(StartApp.server().pushDevices("10001").contains("fcm-token-10001"));
    }
}
