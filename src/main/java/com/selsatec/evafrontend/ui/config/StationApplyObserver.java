/*
 * Shows the apply ID from a station reply in the activity's stationIdView. A finishing activity or
 * a null bean ends with the progress hidden. A non-zero result clears the field and shows
 * query_data_failed plus the ErrorMessages text, while 0 writes applyId.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.util.ErrorMessages;

/**
 * Shows the apply id returned for the station.
 */
class StationApplyObserver extends BaseObserver<ResultJsonBean> {
    final StationActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    StationApplyObserver(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(ResultJsonBean bean) {
        if (this.activity.isFinishing()) {
            this.activity.dismissProgress();
            return;
        }
        if (bean == null) {
            String msg = context.getString(R.string.eva_exception_network);
            this.activity.showMessage(msg, "");
            this.activity.dismissProgress();
            return;
        }

        int result = bean.result;
        if (result != 0) {
            // Clearing the field on failure keeps an older apply ID from staying on screen next to
            // the error message.
            this.activity.stationIdView.setText("");
            String errMsg = context.getString(R.string.query_data_failed) + ErrorMessages.getErrorMessage(context, result);
            this.activity.showMessage(errMsg, "");
        }
        else {
            this.activity.stationIdView.setText(bean.applyId);
        }
        this.activity.dismissProgress();
    }
}
