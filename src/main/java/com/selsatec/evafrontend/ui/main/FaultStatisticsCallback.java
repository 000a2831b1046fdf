/*
 * Handles the fault statistics reply for FaultAlarmStatisticsActivity. A finishing activity stops
 * processing at once, without hiding loading. A null reply shows a network error and hides
 * loading. A nonzero result shows the request-fault text with the server description and hides
 * loading. A zero result hands the whole bean to faultAdapter.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

class FaultStatisticsCallback extends BaseObserver<SystemRunFaultStatisticsBean> {
        final FaultAlarmStatisticsActivity activity;
        final Context context;

        FaultStatisticsCallback(FaultAlarmStatisticsActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onValue(SystemRunFaultStatisticsBean resultJsonBean) {
            if (activity.checkFinishing()) {
                return;
            }
            if (resultJsonBean == null) {
                activity.showTipDialog(context.getString(R.string.network_service_err), "");
                activity.hideLoading();
                return;
            }
            if (resultJsonBean.result != 0) {
                activity.showTipDialog(context.getString(R.string.request_fault) + " " + resultJsonBean.desc, "");
                activity.hideLoading();
            } else {
                if (activity.faultAdapter != null) {
                    activity.faultAdapter.setStatisticsBean(resultJsonBean);
                }
            }
            // Both the success path and the nonzero-result path go on to loadNextPage, so a failed
            // request does not stop the next step. Only a null reply or a finishing activity
            // returns before this call.
            activity.loadNextPage();
        }
    }
