/*
 * Handles the subentry-name reply for ModuleConfigActivity the same way DeviceItemCallback handles
 * device items. It returns quietly on a finishing screen and reports a missing or non-zero result.
 * On success it either opens subentry popup 3 or moves on to the item query.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.SubentryNameBeanJson;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.util.ErrorMessages;

final class SubentryNameCallback extends BaseObserver<SubentryNameBeanJson> {

    final ModuleConfigActivity activity;
    final Context context;
    final ConfigItemBean item;
    final TextView textView;
    final int position;

    SubentryNameCallback(ModuleConfigActivity activity, Context context,
                         int position, TextView textView, ConfigItemBean item) {

        super();

        this.activity = activity;
        this.context = context;
        this.position = position;
        this.textView = textView;
        this.item = item;

    }

    @Override
    public void onValue(SubentryNameBeanJson o) {

        // A finishing activity only gets its loading dialog closed, with no message or popup.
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

        // Non-zero result: the dialog is dismissed, then the request-failed prefix plus the
        // ErrorMessages text for the code is shown.
        if (error != 0) {

            activity.dismissLoadingDialog();

            String errorNote = context.getString(R.string.request_failed_prefix) +
                    ErrorMessages.getErrorMessage(context, error);
            activity.showErrorMessage("", errorNote);

        } else {
            // position 0 or more opens popup 3 on textView. A negative position calls
            // queryItemData with -1, passing the same view and item along.
            if (position >= 0) {
                activity.showSubentryPopup(3, textView, item);

            } else {
                activity.queryItemData(-1, textView, item);
            }
        }

    }

}
