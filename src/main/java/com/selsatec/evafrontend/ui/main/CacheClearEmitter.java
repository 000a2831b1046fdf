/*
 * Clears the signed-in state when subscribed. It makes three ConnectionManager calls, blanks the
 * username and password held by UserInfo, resets the user manager and deletes all stored projects
 * and stations, then emits 0 and completes.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.session.UserInfo;

/**
 * RxJava emitter: runs the connection manager steps, clears the stored user name and password and the database managers.
 */
class CacheClearEmitter implements ObservableOnSubscribe<Integer> {
    final MainConsoleActivity activity;

    CacheClearEmitter(MainConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> ei) {
        ConnectionManager adapter = ConnectionManager.getInstance();
        adapter.stopHeartbeat();
        // The values returned by isReady and isHealthy are not read; only the calls and their
        // order matter here.
        adapter.isReady();
        adapter.isHealthy();
        Context context = activity.getApplicationContext();
        UserInfo.getInstance().setUsername(null);
        UserInfo.getInstance().setPassword(null);
        UserManager.getInstance(context).clearInstance();
        ProjectManager.getInstance(context).deleteAll();
        StationManager.getInstance(context).deleteAll();
        // The single 0 followed by onComplete gives the observer one value to react to, and the
        // value carries no status.
        if (ei != null) {
            ei.onNext(0);
            ei.onComplete();
        }
    }
}
