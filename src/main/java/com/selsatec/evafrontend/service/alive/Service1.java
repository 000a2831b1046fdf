/*
 * Holds no state and refuses binding; START_STICKY only asks Android to recreate it after its
 * process is killed.
 */
package com.selsatec.evafrontend.service.alive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务，运行在守护进程 :process1 中
 */
public class Service1 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
