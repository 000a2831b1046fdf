/*
 * Receives the Integer logout result, logs it and lets UserInfoActivity close itself through
 * dismissIfFinishing, whatever value arrives.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

class LogoutResultSubscriber extends BaseObserver<Integer> {
    final UserInfoActivity activity;

    LogoutResultSubscriber(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer integer) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + integer);
        activity.dismissIfFinishing();
    }
}
