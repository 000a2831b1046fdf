/*
 * Handles the device-item reply for ModuleConfigActivity. It stops quietly when the screen is
 * finishing and reports a missing or failed reply. On success it either opens the subentry popup
 * for the tapped row or syncs the whole module config.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.DeviceItemBeanJson;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.util.ErrorMessages;

final class DeviceItemCallback extends BaseObserver<DeviceItemBeanJson> {

    /**
     * position selects the success path: zero or more opens popup type 1 on textView for item, and
     * a negative value syncs activity.moduleConfig instead.
     */
    final ModuleConfigActivity activity;
    final Context context;
    final ConfigItemBean item;
    final TextView textView;
    final int position;

    DeviceItemCallback(ModuleConfigActivity activity, Context context,
                       int position, TextView textView, ConfigItemBean item) {

        super();

        this.activity = activity;
        this.context = context;
        this.position = position;
        this.textView = textView;
        this.item = item;

    }

    @Override
    public void onValue(DeviceItemBeanJson o) {

        // On a finishing activity only the loading dialog is closed, so no message or popup is
        // raised on a closing screen.
        if (activity.isFinishing()) {
            activity.dismissLoadingDialog();
            return;
        }

        if (o == null) {
            activity.showMessage(context.getString(R.string.data_load_exception), "");
            activity.dismissLoadingDialog();
            return;
        }

        int error = o.result;

        // Any non-zero result counts as a failure. The dialog is dismissed first, then the
        // request-failed prefix plus the ErrorMessages text for that code is shown.
        if (error != 0) {

            activity.dismissLoadingDialog();

            String errorNote = context.getString(R.string.request_failed_prefix) +
                    ErrorMessages.getErrorMessage(context, error);
            activity.showErrorMessage("", errorNote);

        } else {
            if (position >= 0) {
                activity.showSubentryPopup(1, textView, item);

            } else {
                activity.syncModule(activity.moduleConfig);
            }
        }

    }

}
