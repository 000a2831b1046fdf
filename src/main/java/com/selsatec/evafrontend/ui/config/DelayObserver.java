/*
 * Ends a ModuleConfigActivity when the delay stream delivers its value. It closes the activity and
 * then dismisses its loading dialog, and uses the value only for logging.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

/**
     * 通知返回
     */
    class DelayObserver extends BaseObserver<Integer> {

        final ModuleConfigActivity activity;

        DelayObserver(ModuleConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onValue(Integer result) {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--- on finish delay-- result=" + result);
            activity.finish();
            activity.dismissLoadingDialog();
        }

    }
