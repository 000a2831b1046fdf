/*
 * Links LoginActivity to the update service. On connect, the binder becomes the activity's
 * ServiceBinder, the activity is flagged as bound, its dialog callback is set as the result
 * listener and then the service is started. Losing the connection only clears the flag.
 */
package com.selsatec.evafrontend.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selsatec.evafrontend.service.UpdateDownloadService;

/**
 * 更新服务连接器
 */
class LoginUpdateServiceConnection implements ServiceConnection {

    final LoginActivity activity;

    LoginUpdateServiceConnection(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // This cast throws ClassCastException unless the service returns a ServiceBinder.
        activity.downloadService = (UpdateDownloadService.ServiceBinder) iBinder;
        System.out.println("服务启动!!!");
        activity.serviceBound = true;
        // The listener is attached before start() so it is set when the service begins.
        activity.downloadService.setResultListener(activity.dialogCallback);
        activity.downloadService.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.serviceBound = false;
    }
}
