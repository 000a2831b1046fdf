package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * Logs the logout result and leaves the rest to dismissIfFinishing; this callback starts no
 * navigation.
 */
class MeLogoutCallback extends BaseObserver<Integer> {
    final MeActivity activity;

    MeLogoutCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer responseBean) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + responseBean);
        this.activity.dismissIfFinishing();
    }
}
