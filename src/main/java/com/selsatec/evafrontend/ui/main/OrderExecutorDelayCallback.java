/*
 * Closes the executor list screen when the delayed value arrives, playing the dialog exit
 * animation and dismissing the progress indicator; the received integer is only logged.
 */
package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

import taiang.libdialog.R;

class OrderExecutorDelayCallback extends BaseObserver<Integer> {
    final OrderExecutorListActivity activity;

    OrderExecutorDelayCallback(OrderExecutorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer statisticsBeanJson) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- on finish delay-- result=" + statisticsBeanJson);
        activity.finish();
        // Android applies this transition only when it is called immediately after finish().
        activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
        activity.dismissProgress();
    }
}
