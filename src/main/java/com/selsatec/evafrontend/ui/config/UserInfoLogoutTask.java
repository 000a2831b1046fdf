/*
 * Runs the connection-teardown step of logout. It stops ConnectionManager's heartbeat, then calls
 * isReady and isHealthy. The current time is logged after each of the three calls, so the gaps
 * between log lines show how long each took. Finally it emits 0 and completes.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UserInfoLogoutTask implements ObservableOnSubscribe<Integer> {
    final UserInfoActivity activity;

    UserInfoLogoutTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        ConnectionManager connectionManager = ConnectionManager.getInstance();

        connectionManager.stopHeartbeat();
        String time2 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time2=" + time2);

        connectionManager.isReady();
        String time3 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time3=" + time3);
        connectionManager.isHealthy();
        String time4 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time4=" + time4);

        // The stream emits 0 whatever the connection calls returned, unless one of them throws.
        if (e != null) {
            e.onNext(0);
            e.onComplete();
        }
    }
}
