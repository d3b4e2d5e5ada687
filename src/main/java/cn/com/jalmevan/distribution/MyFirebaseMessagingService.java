/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message sets the unread flag in
 * Constant, posts a NewMessagePushEvent on the default EventBus and, when it carries a
 * notification payload, shows a system notification whose tap opens LaunchActivity. A refreshed
 * token is stored in Constant.pushToken and, only while logged in, sent to the server together
 * with the login token.
 */
package cn.com.jalmevan.distribution;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.eventbus.NewMessagePushEvent;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LogUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Set for every message, data-only ones included, before any notification is shown.
        Constant.hasNewMessageToRead = true;
        EventBus.getDefault().post(new NewMessagePushEvent());
        // For notification messages, FCM calls onMessageReceived only while the app is in the
        // foreground. In the background the system tray shows them itself.
        handleNow(remoteMessage.getNotification());
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    /**
     * Shows the received notification.
     */
    private void handleNow(RemoteMessage.Notification notification) {
        Log.d(TAG, "Short lived task is done.");
        // Data-only messages carry no notification payload
        if (notification != null) {
            sendNotification(notification);
        }

    }

    /**
     * Stores the token and, when logged in, registers it with the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Stored first, whatever the login state, so Constant holds the value even when no request
        // is sent.
        Constant.pushToken = token;
        if (Constant.isLogin) {
            // The request pairs the login token with the new push token, and the response is only
            // logged.
            NetInterfaceFactory.getNetInterface().doRequest(RequestParamUtils.getPushLogin(
                    Constant.getLoginToken(), Constant.pushToken), new RequestListner<UserBean>(UserBean.class) {

                @Override
                public void onEnd(ResultMessage netResultMessage) {
                    super.onEnd(netResultMessage);

                    LogUtils.d("推送注册结果" + netResultMessage);
                }

                @Override
                public boolean onSuccess(UserBean userBean) throws Exception {
                    return super.onSuccess(userBean);
                }


            });
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notification FCM notification received.
     */
    private void sendNotification(RemoteMessage.Notification notification) {
        // CLEAR_TOP removes activities above an existing LaunchActivity in the task before the
        // intent is delivered.
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT, so the pending intent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel id as LaunchActivity. If that channel already exists, the
            // system keeps its first importance.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one still shown instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
