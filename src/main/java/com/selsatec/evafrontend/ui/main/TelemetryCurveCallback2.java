package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * Stores a successful curve result on the activity and forwards it to curveCallback with 11 and
 * curveTag.
 */
class TelemetryCurveCallback2 extends BaseObserver<TelemetryCurveBean> {
        final LoaderTelemetryCurveActivity activity;
        final Context context;

        TelemetryCurveCallback2(LoaderTelemetryCurveActivity activity, Context context) {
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
            // A nonzero result shows no dialog and leaves curveBean as it was. onDataLoaded still
            // runs.
            if (resultJsonBean.result == 0) {
                activity.curveBean = resultJsonBean;
                if (activity.curveCallback != null) {
                    TelemetryCurveBean tempCurveBean = new TelemetryCurveBean();
                    // The forwarded bean is the same object as curveBean, not a copy.
                    tempCurveBean = activity.curveBean;
                    activity.curveCallback.onCurveResult(tempCurveBean, 11, activity.curveTag);
                }
            }
            activity.onDataLoaded();
        }
    }
