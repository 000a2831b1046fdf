/*
 * Handles the response for the primary curve. On result 0 it keeps the bean as
 * activity.primaryCurveBean and redraws primaryCurve with 2 and curveCommand2. On a non-zero
 * result it shows the load-failed tip. Both paths then call finishCurveLoading.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

class LoaderTelemetryCurveResultCallback extends BaseObserver<TelemetryCurveBean> {

    final LoaderTelemetryCurveActivity activity;
    final Context context;

    LoaderTelemetryCurveResultCallback(LoaderTelemetryCurveActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(TelemetryCurveBean result) {
        if (activity.checkFinishing())
            return;
        // A null result hides the loading view and returns before finishCurveLoading.
        if (result == null) {
            activity.showTip(context.getString(R.string.data_load_exception), "");
            activity.hideLoading();
            return;
        }
        // A non-zero result shows the load-failed tip; curve loading still ends below.
        if (result.result == 0) {
            activity.primaryCurveBean = result;
            if (activity.primaryCurve != null) {
                activity.primaryCurve.updateCurve(activity.primaryCurveBean, 2, activity.curveCommand2);
            }
        } else {
            activity.showTip(context.getString(R.string.data_load_exception), "");
        }
        activity.finishCurveLoading();
    }
}
