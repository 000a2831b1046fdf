/*
 * Runs the first logout step for MeActivity. If ConnectionManager reports a live connection, it
 * sends command 1005 with the current UserInfo. It then emits 0 and completes without waiting for
 * the reply, which MeDeviceCallback handles.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.session.UserInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MeLogoutSubscriber implements ObservableOnSubscribe<Integer> {
    final MeActivity activity;

    MeLogoutSubscriber(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        ConnectionManager connectionManager = ConnectionManager.getInstance();
        Context context = this.activity.getApplicationContext();
        if (connectionManager.isConnected()) {
            connectionManager.sendAuth(context, 1005, UserInfo.getInstance(), new MeDeviceCallback(this));
        }

        if (e != null) {
            e.onNext(0);
            e.onComplete();
        }
    }
}
