package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

/**
 * Stores a successful result as secondaryCurveBean and forwards that same object to
 * secondaryCallback with 1 and secondaryTag.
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
            // A failure result only shows the request_fault dialog. hideLoading below runs for
            // both branches.
            if (result != 0) {
                activity.showTipDialog(context.getString(R.string.request_fault) + " " + resultJsonBean.desc, "");
            } else {
                activity.secondaryCurveBean = resultJsonBean;
                if (activity.secondaryCallback != null) {
                    TelemetryCurveBean tempCurveBean = new TelemetryCurveBean();
                    tempCurveBean = activity.secondaryCurveBean;
                    activity.secondaryCallback.onCurveResult(tempCurveBean, 1, activity.secondaryTag);
                }
            }
            activity.hideLoading();
        }
    }
