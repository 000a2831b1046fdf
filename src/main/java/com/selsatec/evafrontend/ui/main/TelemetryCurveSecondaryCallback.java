/*
 * Receives the telemetry curve reply for LoaderTelemetryCurveActivity. A finishing activity
 * returns without hiding loading. A null reply shows a network error tip, and a nonzero result
 * shows the request-fault text with the server description. Every path that does not return early
 * ends with hideLoading.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

/**
 * Stores a successful result as quaternaryCurveBean and draws that same object on the type-1 card
 * with that card's phase tab.
 */
class TelemetryCurveSecondaryCallback extends BaseObserver<TelemetryCurveBean> {
        final LoaderTelemetryCurveActivity activity;
        final Context context;

        TelemetryCurveSecondaryCallback(LoaderTelemetryCurveActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onValue(TelemetryCurveBean resultJsonBean) {
            if (activity.checkFinishing()) {
                return;
            }
            if (resultJsonBean == null) {
                activity.showTipDialog(context.getString(R.string.network_service_err), "");
                activity.hideLoading();
                return;
            }
            int result = resultJsonBean.result;
            if (result != 0) {
                activity.showTipDialog(context.getString(R.string.request_fault) + " " + resultJsonBean.desc, "");
            } else {
                // The bean is stored before the view check, so it stays on the activity even when
                // no curve view exists to draw it.
                activity.quaternaryCurveBean = resultJsonBean;
                if (activity.quaternaryCurve != null) {
                    activity.quaternaryCurve.updateCurve(activity.quaternaryCurveBean, 1, activity.curveCommand1);
                }
            }
            activity.hideLoading();
        }
    }
