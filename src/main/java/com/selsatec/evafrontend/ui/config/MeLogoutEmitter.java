/*
 * Does the logout work when subscribed. It stops the connection heartbeat, clears the session
 * username and password, and removes stored user, project and station data. It then emits 0 and
 * completes.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.session.UserInfo;

/**
 * Stops the connection and clears the stored user data on logout.
 */
class MeLogoutEmitter implements ObservableOnSubscribe<Integer> {
    final MeActivity activity;

    @SuppressWarnings("WeakerAccess")
    MeLogoutEmitter(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        ConnectionManager client = ConnectionManager.getInstance();
        client.stopHeartbeat();
        client.isReady();
        client.isHealthy();
        Context context = this.activity.getApplicationContext();
        // 释放session 里的用户名和密码
        UserInfo.getInstance().setUsername(null);
        UserInfo.getInstance().setPassword(null);

        // Delete user info.
        UserManager.getInstance(context).clearInstance();
        ProjectManager.getInstance(context).deleteAll();
        StationManager.getInstance(context).deleteAll();

        // 0 is emitted only after every clearing step has returned.
        if (e != null) {
            e.onNext(0);
            e.onComplete();
        }
    }
}
