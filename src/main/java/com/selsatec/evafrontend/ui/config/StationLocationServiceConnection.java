/*
 * A service connection tied to the station map screen. Its connect and disconnect callbacks both
 * do nothing, so neither event changes the activity.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class StationLocationServiceConnection implements ServiceConnection {

    final StationLocationActivity activity;

    StationLocationServiceConnection(StationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
