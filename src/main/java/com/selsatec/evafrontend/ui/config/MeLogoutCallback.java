package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * Logs the logout result and hides the progress; this callback starts no navigation (the second
 * stage, loadUserData, opens the login screen).
 */
class MeLogoutCallback extends BaseObserver<Integer> {
    final MeActivity activity;

    MeLogoutCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer responseBean) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + responseBean);
        this.activity.dismissProgress();
    }
}
