/*
 * Observable source that hides the host's loading view, clears the station session and disconnects
 * the shared ConnectionManager. It then calls isReady and isHealthy in turn, logging a timestamp
 * after each connection step, and finally emits 0 and completes. The timestamps bracket
 * disconnect, isReady and isHealthy, so the log shows how long each call took. Unlike
 * ClearCacheTask, it leaves user data and stored tables untouched.
 */
package com.selsatec.evafrontend.ui.dashboard;

import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 注销任务
 */
class LogoutTask implements ObservableOnSubscribe<Integer> {
    final UserFragment fragment;

    LogoutTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        // 关闭对话框
        ((MainConsoleActivity) fragment.getActivity()).hideLoading();
        // 清会话
        StationSession.getInstance().clear();
        ConnectionManager connectionManager = ConnectionManager.getInstance();

        connectionManager.disconnect();

        String timestamp2 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time2=" + timestamp2);

        connectionManager.isReady();

        String timestamp3 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time3=" + timestamp3);

        connectionManager.isHealthy();

        String timestamp4 = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time4=" + timestamp4);

        // When no emitter is given, all the steps above still run but nothing is emitted.
        if (emitter != null) {
            emitter.onNext(0);
            emitter.onComplete();
        }
    }
}
