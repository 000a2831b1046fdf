/*
 * Handles the server reply to adding a module configuration. On result 0 it shows a success text,
 * notifies the module-change callback registered in ServiceRegistry with code 2046 and the added
 * bean, and schedules the loading view to hide after 1000 ms. Any other result shows the failure
 * prefix and the mapped error text. The loading dialog is dismissed on every path.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.ErrorMessages;

class ModuleConfigAddObserver extends BaseObserver<ResultJsonBean> {
    final ModuleConfigActivity activity;
    final ModuleConfigBean bean;
    final Context context;

    ModuleConfigAddObserver(ModuleConfigActivity activity, Context context, ModuleConfigBean bean) {
        this.activity = activity;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onValue(ResultJsonBean value) {
        // A finishing activity only closes its loading dialog and shows nothing.
        if (this.activity.isFinishing()) {
            this.activity.dismissLoadingDialog();
        } else if (value == null) {
            this.activity.showMessage(this.context.getString(R.string.connection_server_fail), "");
            this.activity.dismissLoadingDialog();
        } else {
            int result = value.result;
            if (result == 0) {
                this.activity.showResult("", this.context.getString(R.string.setting_success));
                // The callback may be unregistered; when it is null the notification is skipped
                // and the rest of the success path still runs.
                ResultCallback cb = ServiceRegistry.getModuleChangeCallback();
                if (cb != null) {
                    // 2046 is passed as both of the first two arguments, with the bean the add
                    // request was built from.
                    cb.onResult(2046, 2046, this.bean);
                }
                this.activity.showMessage(this.context.getString(R.string.setting_success), "");
                this.activity.hideLoadingDelayed(1000L);
            } else {
                String error = ErrorMessages.getErrorMessage(this.context, result);
                // The result code is turned into text by ErrorMessages and appended to the failure
                // prefix, while the message line shows only the prefix.
                this.activity.showResult("", this.context.getString(R.string.operation_failed_prefix) + error);
                this.activity.showMessage(this.context.getString(R.string.operation_failed_prefix), "");
            }
            this.activity.dismissLoadingDialog();
        }
    }
}
