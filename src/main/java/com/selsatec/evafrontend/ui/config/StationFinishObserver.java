/*
 * Receives the value from the station finish step and closes the station activity, then its
 * progress indicator.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

class StationFinishObserver extends BaseObserver<Integer> {
    final StationActivity activity;

    StationFinishObserver(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer value) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- on finish delay-- result=" + value);
        // The activity is finished before the progress indicator is dismissed, whatever value
        // arrives, including -1100 from the error mapper.
        this.activity.finish();
        this.activity.dismissProgress();
    }
}
