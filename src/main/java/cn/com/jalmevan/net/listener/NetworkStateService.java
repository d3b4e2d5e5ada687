/*
 * Started service that registers a connectivity-change receiver for as long as it is alive, and
 * logs on each broadcast whether the network is available. It does nothing else with that result.
 * onBind returns null, so the service can only be started, not bound.
 */
package cn.com.jalmevan.net.listener;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.NetworkUtils;

/**
 * 监听网络连接变化
 */
public class NetworkStateService extends Service {

    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("NetworkStateService", "network available: " + NetworkUtils.isNetwork());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
