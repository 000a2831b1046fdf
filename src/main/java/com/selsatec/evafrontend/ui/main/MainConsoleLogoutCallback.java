/*
 * Receives the logout result, logs it, and hides the loading view whatever the value is.
 */
package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

class MainConsoleLogoutCallback extends BaseObserver<Integer> {

    final MainConsoleActivity activity;

    MainConsoleLogoutCallback(MainConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer result) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + result);
        activity.hideLoading();
    }
}
