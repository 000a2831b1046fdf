/*
 * A bound service with no work of its own: binding returns a plain Binder without methods, and
 * START_STICKY asks Android to recreate it if its process is killed.
 */
package com.selsatec.evafrontend.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 本地守护服务，由StationLocationActivity绑定
 */
public class LocalService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
