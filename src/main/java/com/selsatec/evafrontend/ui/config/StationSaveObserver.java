/*
 * Handles the reply to saving a station, reaching the activity through the owning
 * StationSaveListener. On success it notifies listeners through CallbackHub, keeps the saved
 * station on the activity, disables the submit button and closes the screen after a second. For
 * mType 0 it also stores the new station locally and notifies the station-change callback. On
 * failure it shows an error text.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.CallbackHub;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.ErrorMessages;

class StationSaveObserver extends BaseObserver<ResultJsonBean> {

    /**
     * Becomes the activity's current station and is sent as the event payload.
     */
    final StationBean station;

    /**
     * Inserted into the database and passed to the station-change callback, but only when mType is
     * 0.
     */
    final StationBean newStation;

    final Context context;

    final StationSaveListener owner;

    StationSaveObserver(StationSaveListener owner, Context context, StationBean stationBean, StationBean stationBean2) {
        this.owner = owner;
        this.context = context;
        this.station = stationBean;
        this.newStation = stationBean2;
    }

    @Override
    public void onValue(ResultJsonBean result) {
        // A finishing activity returns at once without calling dismissProgress, unlike every other
        // path.
        if (this.owner.activity.isFinishing()) {
            return;
        }
        if (result == null) {
            this.owner.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            this.owner.activity.dismissProgress();
            return;
        }
        int code = result.result;
        if (code == 0) {
            this.owner.activity.showMessage(this.context.getString(R.string.operation_succeeded), "");
            CallbackHub.EventCallback eventCallback = CallbackHub.getInstance().getEventCallback();
            if (eventCallback != null) {
                // The event argument is 11 when mType is 0 and 12 otherwise; the event code 7003
                // is passed in both of the first two positions.
                int i = 12;
                if (this.owner.activity.mType == 0) {
                    i = 11;
                }
                eventCallback.onEvent(7003, 7003, i, this.station);
            }
            this.owner.activity.mStationBean = this.station;
            // Disabling the button, dimming it to half alpha and removing its click listener keeps
            // the same save from being sent again before the screen closes.
            this.owner.activity.mSubmitButton.setEnabled(false);
            this.owner.activity.mSubmitButton.setAlpha(0.5f);
            this.owner.activity.mSubmitButton.setOnClickListener(null);
            // The station-change callback is fetched on every success but used only for mType 0,
            // and only if one is registered.
            ResultCallback manager = ServiceRegistry.getStationChangeCallback();
            if (this.owner.activity.mType == 0) {
                StationManager.getInstance(this.context).insertStation(this.newStation);
                if (manager != null) {
                    manager.onResult(2017, 2017, this.newStation);
                }
            }
            this.owner.activity.closeAfterDelay(1000L);
        } else {
            String errorStr = ErrorMessages.getErrorMessage(this.context, code);
            // The failure text is built from the code by ErrorMessages; the reply's desc is not
            // used.
            this.owner.activity.showMessage(this.context.getString(R.string.operation_failed_prefix) + errorStr, "");
        }
        this.owner.activity.dismissProgress();
    }
}
