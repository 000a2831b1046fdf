/*
 * Tracks connectivity changes for NetworkObserveService. On each connectivity broadcast it
 * refreshes the service's ConnectivityManager and active NetworkInfo. It then compares the new
 * state with the static NetworkObserveService.networkType, where -1 stands for no connection.
 * There are four cases: connection lost, connected with a new type, connected with the same type,
 * or still nothing connected. In each case it updates networkType as needed, logs the case and
 * fills a Bundle with isConnected, networkInfoTypeName and networkType.
 */
package com.selsatec.evafrontend.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.selsatec.evafrontend.util.LogUtils;

/**
 * 关于网络的广播
 */

class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Service whose connectivityManager and networkInfo fields this receiver overwrites on every
     * connectivity broadcast.
     */
    private final NetworkObserveService outer;

    NetworkStateReceiver(NetworkObserveService outer) {
        this.outer = outer;
    }

    /**
     * 系统发出的广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; only CONNECTIVITY_ACTION leads to any work.
        String action = intent.getAction();
        // 如果是获得网络状态改变的广播
        if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 首先获得系统状态管理器
            Log.d("mark", "网络状态已经改变");
            outer.connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 然后从网络状态管理器中获得具体的网络连接状态
            outer.networkInfo = outer.connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so null counts as
            // disconnected here.
            boolean isConnected = outer.networkInfo != null && outer.networkInfo.isConnected();
            // networkType keeps the type of the last seen connection across broadcasts; -1 means
            // none is recorded.
            boolean hadConnection = (NetworkObserveService.networkType != -1);
            // Uses an empty name when there is no active network, so the bundle never gets a null
            // type name.
            String typeName = (outer.networkInfo == null) ? "" : outer.networkInfo.getTypeName();
            Bundle bundle = new Bundle();
            // Connection lost: networkType is reset to -1, so the next connected broadcast takes
            // the reconnect branch.
            if (hadConnection && !isConnected) {
                NetworkObserveService.networkType = -1;//失去网络
                LogUtils.logInfo(LogUtils.getCallerInfo(), "we got disconnected"+"当前的网络状态---->isConnected="+ isConnected +"--->networkInfo.getType()="+(outer.networkInfo==null?"-1":outer.networkInfo.getType()));
                bundle.putBoolean("isConnected", isConnected);
                bundle.putString("networkInfoTypeName", typeName);
                bundle.putInt("networkType", NetworkObserveService.networkType);
            } else if (isConnected && (outer.networkInfo.getType() != NetworkObserveService.networkType)) {
                // Connected with a type that differs from the stored one, which covers both
                // reconnecting after -1 and switching, e.g. stored 1 (TYPE_WIFI) with active 0
                // (TYPE_MOBILE) stores 0.
                LogUtils.logInfo(LogUtils.getCallerInfo(), "we got (re)connected: " + outer.networkInfo
                        .toString()+"当前的网络状态---->isConnected="+ isConnected +"--->networkInfo.getType()="+outer.networkInfo.getType());
                NetworkObserveService.networkType = outer.networkInfo.getType();//重新连接
                bundle.putBoolean("isConnected", isConnected);
                bundle.putString("networkInfoTypeName", typeName);
                bundle.putInt("networkType", NetworkObserveService.networkType);

            } else if (isConnected && (outer.networkInfo.getType() == NetworkObserveService.networkType)) {
                // Connected on the same type as before, so networkType is left unchanged.
                LogUtils.logInfo(LogUtils.getCallerInfo(), "we stay connected, sending a ping"+"当前的网络状态---->isConnected="+ isConnected +"--->networkInfo.getType()="+outer.networkInfo.getType());
                bundle.putBoolean("isConnected", isConnected);
                bundle.putString("networkInfoTypeName", typeName);
                bundle.putInt("networkType", NetworkObserveService.networkType);
            } else {
                // Not connected and nothing was connected before, so networkType stays -1.
                bundle.putBoolean("isConnected", isConnected);
                bundle.putString("networkInfoTypeName", typeName);
                bundle.putInt("networkType", NetworkObserveService.networkType);
                LogUtils.logInfo(LogUtils.getCallerInfo(), "当前的网络状态---->isConnected="+ isConnected +"--->networkInfo.getType()="+(outer.networkInfo==null?"-1":outer.networkInfo.getType()));
            }
        }
    }

}
