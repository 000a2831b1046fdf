/*
 * When the delayed Integer arrives, it is logged, then GatewayConfigureActivity is finished and
 * its initFragments is called.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

final class FinishDelayCallback extends BaseObserver<Integer> {

    final GatewayConfigureActivity activity;

    FinishDelayCallback(GatewayConfigureActivity updateView) {

        super();

        this.activity = updateView;
    }

    @Override
    public void onValue(Integer result) {

        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- on finish delay-- result=" + result);

        // finish only schedules the activity to close, so initFragments on the next line still
        // runs on the same instance.
        activity.finish();

        activity.initFragments();

    }

}
