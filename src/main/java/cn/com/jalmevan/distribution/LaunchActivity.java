/*
 * Splash screen with no content view. It goes full screen, creates the notification channel on
 * Android O and later, and asks Firebase for the instance token, which it stores in
 * Constant.pushToken. Two seconds later it asks for the phone-number permission. On grant it
 * stores the phone number and device id, opens the main screen if Constant.isLogin is set and the
 * login screen otherwise, and finishes. On denial it shows a toast and finishes. The delayed step
 * is posted to a main-looper handler that onDestroy clears.
 */
package cn.com.jalmevan.distribution;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.com.jalmevan.base.BaseActivity;
import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.DevUtils;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class LaunchActivity extends BaseActivity {
    private final String TAG = "LaunchActivity";

    /**
     * Bound to the main looper, so the delayed start runs on the UI thread and all pending posts
     * can be removed in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    protected BaseFragment getFragment() {
        return null;
    }

    private void onSystemBarShow() {
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar, and from KitKat the status area is also made
        // translucent.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected boolean hasContentView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A bitmask test on the launch flags. Returning here skips the channel, the token request
        // and the delayed start.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed activity
            finish();
            return;
        }
        onSystemBarShow();
        // Channels exist only from API 26. The system keeps the importance a channel was first
        // created with, so this low-importance setting holds even if the same id is created again
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
        if (getIntent().getExtras() != null) {
            // Each extra is only logged, never used.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }
        // The token arrives asynchronously and may land after navigation. A failure is only
        // logged, and pushToken keeps its previous value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        String token = task.getResult().getToken();
                        Constant.pushToken = token;
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d(TAG, msg);
                    }
                });
        toStart();
    }

    private void toStart() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The phone number and device id are read only after the grant and before routing,
                // so the next screen sees them set.
                RunTimePermissionUtils.onPhoneNum(LaunchActivity.this, new PermissionCallback() {
                    @Override
                    public void onPermissionSucess() {
                        Constant.PHONE_NUM = DevUtils.getLine1Number();
                        Constant.setDeviceId(DevUtils.getDeviceId());

                        if (Constant.isLogin) {
                            ARouter.getInstance().build("/distribution/starMain").navigation(LaunchActivity.this);
                        } else {
                            ARouter.getInstance().build("/distribution/starLogin").navigation(LaunchActivity.this);
                        }
                        // Finishing removes the splash, so pressing back on the next screen does
                        // not return to it.
                        finish();
                    }

                    @Override
                    public void onPermissionFailure() {
                        AlyToast.show("未获取到必要权限，无法正常启动App...");
                        finish();
                    }
                });
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before the delay ends (e.g. recreated on rotation) leaves no task
        // behind to ask for the permission and open the next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean isCheckYYB() {
        return false;
    }

    @Override
    protected boolean isCanBackToast() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "启动页";
    }
}
