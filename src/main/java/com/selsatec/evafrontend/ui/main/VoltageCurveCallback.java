package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * Stores a successful curve result on the activity and draws it on the type-11 card with that
 * card's phase tab.
 */
class VoltageCurveCallback extends BaseObserver<TelemetryCurveBean> {
        final LoaderTelemetryCurveActivity activity;
        final Context context;

        VoltageCurveCallback(LoaderTelemetryCurveActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onValue(TelemetryCurveBean resultJsonBean) {
            LogUtils.logInfo(
                    LogUtils.getCallerInfo(),
                    "过滤时间结束-请求数据-->Time="
                            + DateUtils.getCurrentDateTimeWithMillis()
            );
            if (activity.checkFinishing()) {
                return;
            }
            if (resultJsonBean == null) {
                activity.showTipDialog(context.getString(R.string.network_service_err), "");
                activity.hideLoading();
                return;
            }
            // A nonzero result shows an error dialog and leaves curveBean as it was. onDataLoaded
            // still runs, so the next card loads.
            if (resultJsonBean.result == 0) {
                activity.tertiaryCurveBean = resultJsonBean;
                if (activity.tertiaryCurve != null) {
                    activity.tertiaryCurve.updateCurve(activity.tertiaryCurveBean, 11, activity.curveCommand11);
                }
            } else {
                activity.showTipDialog(context.getString(R.string.network_service_err), "");
            }
            activity.onDataLoaded();
        }
    }
