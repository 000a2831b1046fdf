/*
 * Does the logout work when subscribed. It shows loading, clears the station session, stops the
 * heartbeat and calls isReady and isHealthy on the connection manager, logging the time after each
 * connection step so the gaps between steps can be read from the log. It then emits 0 and
 * completes.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

/** RxJava emitter for logout: clears the station session and runs the connection manager steps, logging a timestamp after each. */
class LogoutEmitter implements ObservableOnSubscribe<Integer> {
    final MainConsoleActivity activity;

    LogoutEmitter(MainConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> ei) {
        activity.showLoading();
        // The station session is cleared before any connection call, so it is already gone if a
        // later step throws.
        StationSession.getInstance().clear();
        ConnectionManager adapter = ConnectionManager.getInstance();
        adapter.stopHeartbeat();
        String time2 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time2=" + time2);
        adapter.isReady();
        String time3 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time3=" + time3);
        adapter.isHealthy();
        String time4 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time4=" + time4);
        if (ei != null) {
            ei.onNext(0);
            ei.onComplete();
        }
    }
}
