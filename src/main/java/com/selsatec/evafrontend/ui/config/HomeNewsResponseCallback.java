/*
 * Handles the station-registration reply on the news screen. Result 0 stores the returned station
 * in StationSession, marks the activity as registered and loads the detail of the push message
 * passed in. Any other code shows a registration error dialog and clears isRegistered. A finishing
 * activity only ends loading, and a null reply does so after showing the request-exception dialog.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.PushMessageBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.ErrorMessages;

class HomeNewsResponseCallback extends BaseObserver<StationBean> {
    final HomeNewsActivity activity;
    final Context context;
    /**
     * The push message whose detail is loaded once registration succeeds.
     */
    final PushMessageBean message;

    HomeNewsResponseCallback(HomeNewsActivity activity, Context context, PushMessageBean message) {
        this.activity = activity;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onValue(StationBean result) {
        if (activity.isFinishing()) {
            activity.stopLoading();
        } else {
            if (result == null) {
                activity.showMessageDialog(context.getString(R.string.request_exception_message), "");
                activity.stopLoading();
                return;
            }

            // This local string hides the message field, which is why the success branch reaches
            // the field through this.message.
            String message;
            switch (result.result) {
                case 0:
                    // The session station and isRegistered are set before loadNoteDetail runs.
                    StationSession.getInstance().setStation(result);
                    activity.isRegistered = true;
                    activity.loadNoteDetail(this.message);
                    break;
                default:
                    activity.stopLoading();
                    message = activity.appContext.getString(R.string.register_station_server);
                    message = String.valueOf(message + ErrorMessages.getErrorMessage(activity.appContext, result.result));
                    // Here the error text goes in the second argument, while the null-reply dialog
                    // above uses the first.
                    activity.showMessageDialog("", message);
                    activity.isRegistered = false;
                    break;
            }
            // stopLoading runs after either branch as well.
            activity.stopLoading();
        }
    }
}
