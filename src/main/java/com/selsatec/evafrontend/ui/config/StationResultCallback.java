/*
 * Reports the outcome of a station request on StationActivity. A null reply shows a load-error
 * message. Otherwise a scroll dialog shows either the success text or the failure prefix plus the
 * mapped error. When the result is zero and the activity's mType is 1, the station is deleted from
 * StationManager and the registered station-change callback, if any, is told with code 2018 and
 * the activity's station bean. Every zero result also closes the screen after one second.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.util.ErrorMessages;

class StationResultCallback extends BaseObserver<ResultJsonBean> {
    final StationActivity activity;
    final Context context;
    final String stationId;

    StationResultCallback(StationActivity activity, Context context, String stationId) {
        this.activity = activity;
        this.context = context;
        this.stationId = stationId;
    }

    @Override
    public void onValue(ResultJsonBean responseBean) {
        // Returns without hiding progress when the activity is finishing.
        if (this.activity.isFinishing()) {
            return;
        }

        if (responseBean == null) {
            this.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            this.activity.dismissProgress();
        } else {
            int result = responseBean.result;
            String descr = this.context.getString(R.string.operation_succeeded);
            if (result != 0) {
                String errorDescr = ErrorMessages.getErrorMessage(this.context, result);
                descr = this.context.getString(R.string.operation_failed_prefix);
                descr = descr + errorDescr;
            } else {
                ResultCallback resultCallback = ServiceRegistry.getStationChangeCallback();
                // Only mType 1 removes the local row; with other types a zero result only shows
                // the dialog and closes.
                if (this.activity.mType == 1) {
                    StationManager stationMgr = StationManager.getInstance(this.context);
                    stationMgr.deleteByStationId(this.stationId);
                    if (resultCallback != null) {
                        resultCallback.onResult(2018, 2018, this.activity.mStationBean);
                    }
                }
            }

            boolean showMore = true;
            DialogServiceImpl service = new DialogServiceImpl();
            boolean cancelable = true;
            boolean canceledOnTouchOutside = false;
            boolean em = false;
            boolean hideTitle = false;
            String title = this.context.getString(R.string.tip);
            String positiveText = this.context.getString(R.string.confirm);
            String negativeText = "";
            service.showScrollDialog(this.activity, showMore, hideTitle, cancelable, canceledOnTouchOutside, title, positiveText, negativeText, descr, em);
            this.activity.dismissProgress();
            // The delayed close is scheduled after the dialog is shown, and only on success, so a
            // failure leaves the screen open with the dialog.
            if (result == 0) {
                //delay
                this.activity.closeAfterDelay(1000L);
            }

        }
    }
}
