/*
 * Sits between the write request and the activity's follow-up task. A zero result starts
 * submitTask with a count chosen from type and the bean being written; a non-zero result hides
 * loading and shows the server description.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;

/**
 * Observer for a telecontrol/telemetry write. On success it hands a count to submitTask; on
 * failure it shows the server desc.
 */
class ParamsSettingResultCallback extends BaseObserver<ResultJsonBean> {

    final ParamsSettingActivity activity;
    /**
     * Type code that selects the count passed to submitTask.
     */
    final int                   type;
    final TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean telecontrolBean;
    final Context               context;

    ParamsSettingResultCallback(ParamsSettingActivity         activity,
                                int                            type,
                                TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean bean,
                                Context                        context) {
        this.activity      = activity;
        this.type          = type;
        this.telecontrolBean = bean;
        this.context       = context;
    }

    @Override
    public void onValue(ResultJsonBean result) {
        if (activity.isFinishing()) {
            activity.hideLoading();
            return;
        }
        // A null reply hides loading with no message.
        if (result == null) {
            activity.hideLoading();
            return;
        }
        if (result.result == 0) {
            int count;
            // Type 102 gives count 3, type 101 gives 5 and any other type gives 20, so type 100
            // yields 20; this branch does not call hideLoading.
            if (type == 102) {
                count = 3;
            } else if (type == 101) {
                count = 5;
            } else {
                count = 20;
            }
            activity.submitTask(count, telecontrolBean);
        } else {
            String message = result.desc;
            activity.hideLoading();
            activity.showErrorMessage("", message);
        }

    }
}
