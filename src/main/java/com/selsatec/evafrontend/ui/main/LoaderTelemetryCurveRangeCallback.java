/*
 * Handles the response that feeds the secondary curve. On result 0 it stores the bean on the
 * activity and redraws secondaryCurve with 10 and curveCommand10. Otherwise it shows the
 * load-failed tip. Both of these paths end the range loading.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

class LoaderTelemetryCurveRangeCallback extends BaseObserver<TelemetryCurveBean> {

    final LoaderTelemetryCurveActivity activity;
    final Context context;

    LoaderTelemetryCurveRangeCallback(LoaderTelemetryCurveActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(TelemetryCurveBean result) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "过滤时间结束-请求数据-->Time=" + DateUtils.getCurrentDateTimeWithMillis());
        // checkFinishing decides whether to stop here, and this callback does no loading cleanup
        // itself on this path.
        if (activity.checkFinishing())
            return;
        // A null result hides the loading view but does not call finishRangeLoading.
        if (result == null) {
            activity.showTip(context.getString(R.string.data_load_exception), "");
            activity.hideLoading();
            return;
        }
        // A non-zero result shows the load-failed tip; range loading still ends.
        if (result.result == 0) {
            activity.secondaryCurveBean = result;
            if (activity.secondaryCurve != null) {
                activity.secondaryCurve.updateCurve(activity.secondaryCurveBean, 10, activity.curveCommand10);
            }
        } else {
            activity.showTip(context.getString(R.string.data_load_exception), "");
        }
        activity.finishRangeLoading();
    }
}
