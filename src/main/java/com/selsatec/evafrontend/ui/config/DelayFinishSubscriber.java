/*
 * Receives an Integer, logs it, then closes the LatLngLocationActivity and hides its progress
 * indicator, in that order, whatever value arrives.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

class DelayFinishSubscriber extends BaseObserver<Integer> {
    final LatLngLocationActivity activity;

    DelayFinishSubscriber(LatLngLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer integer) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- on finish delay-- result=" + integer);
        activity.finish();
        activity.dismissProgress();
    }
}
