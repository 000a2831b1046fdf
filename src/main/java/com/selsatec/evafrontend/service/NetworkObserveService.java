/*
 * Listens for connectivity broadcasts for as long as the service exists: the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.selsatec.evafrontend.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * 网络状态监听服务
 */
public class NetworkObserveService extends Service {

    /**
     * 当前网络类型，-1为无网络
     */
    public static int networkType = -1;

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;

    private NetworkStateReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new NetworkStateReceiver(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // The null check and reset keep a second onDestroy from unregistering again, which Android
        // rejects with an exception.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }
}
