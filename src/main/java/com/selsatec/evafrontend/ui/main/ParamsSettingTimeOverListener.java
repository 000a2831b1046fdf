/*
 * Dialog result listener for parameter commands that always hides the loading view; for a non-zero
 * cmdIndex it first logs whether the dialog reported finishing.
 */
package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.EvaDialogBuilder;

class ParamsSettingTimeOverListener implements EvaDialogBuilder.OnResultListener {
    final ParamsSettingActivity activity;

    ParamsSettingTimeOverListener(ParamsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isFinish, int cmdIndex, int writeIndex) {
        if (cmdIndex == 0) {
            activity.hideLoading();
        } else {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印遥调--准备执行->isTimeOver=" + isFinish);
            // Both branches hide loading, so isFinish affects only the log line.
            if (isFinish) {
                activity.hideLoading();
            } else {
                activity.hideLoading();
            }
        }
    }
}
