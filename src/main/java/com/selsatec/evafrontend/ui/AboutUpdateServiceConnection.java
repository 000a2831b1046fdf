/*
 * Binds AboutActivity to the update download service. When the binding is made, it gives the
 * activity the service's controller, marks it bound, hooks up the activity's result callback and
 * starts the download. The bound flag is the only state reset on disconnect.
 */
package com.selsatec.evafrontend.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selsatec.evafrontend.service.UpdateDownloadService;

class AboutUpdateServiceConnection implements ServiceConnection {
    final AboutActivity activity;

    AboutUpdateServiceConnection(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be a DownloadController, or this cast throws ClassCastException.
        activity.downloadService = (UpdateDownloadService.DownloadController) iBinder;
        System.out.println("服务启动!!!");
        activity.serviceBound = true;
        // The callback is registered before startDownload so it is already in place when the
        // download runs.
        activity.downloadService.setResultCallback(activity.resultCallback);
        activity.downloadService.startDownload();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Android calls this when the connection to the service is lost. Only the bound flag is
        // changed.
        activity.serviceBound = false;
    }
}
