/*
 * Wraps one location client and fans its fixes out to any number of listeners: the constructor
 * configures the client and registers this object with it, start and stop switch the client on and
 * off, and onReceiveLocation forwards each fix to the current listener list.
 */
package com.selsatec.evafrontend.data.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's location source: one LocationClient (bd09ll coordinates, with address) whose fixes go
 * to every registered listener.
 */
public class AppDataManager implements BDLocationListener {

    private final LocationClient client;
    /**
     * The list is copy-on-write, so onReceiveLocation iterates a snapshot and a listener may
     * unregister itself during the callback.
     */
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();

    public AppDataManager(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(this);
    }

    public void registerListener(BDLocationListener listener) {
        // null and duplicates are ignored, so registering twice still gives one callback per fix.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        // The isStarted guards make repeated start or stop calls no-ops.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
