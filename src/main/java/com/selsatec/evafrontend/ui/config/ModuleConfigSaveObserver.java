/*
 * Handles the server reply to saving a module configuration, following the same steps as the add
 * observer. On result 0 it notifies the ServiceRegistry module-change callback with code 2045 and
 * the activity's current moduleConfig, then schedules the loading view to hide after 1000 ms. Any
 * other result shows the mapped error, and the loading dialog is dismissed on every path.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.ErrorMessages;

class ModuleConfigSaveObserver extends BaseObserver<ResultJsonBean> {
    final ModuleConfigActivity activity;
    final Context context;

    ModuleConfigSaveObserver(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(ResultJsonBean value) {
        if (this.activity.isFinishing()) {
            this.activity.dismissLoadingDialog();
        } else if (value == null) {
            this.activity.showMessage(this.context.getString(R.string.connection_server_fail), "");
            this.activity.dismissLoadingDialog();
        } else {
            int result = value.result;
            if (result == 0) {
                this.activity.showResult("", this.context.getString(R.string.setting_success));
                ResultCallback cb = ServiceRegistry.getModuleChangeCallback();
                if (cb != null) {
                    // activity.moduleConfig is read when the reply arrives, so the callback
                    // receives whatever bean the activity holds at that moment.
                    cb.onResult(2045, 2045, this.activity.moduleConfig);
                }
                this.activity.showMessage(this.context.getString(R.string.setting_success), "");
                this.activity.hideLoadingDelayed(1000L);
            } else {
                // The result code is mapped by ErrorMessages and appended to the failure prefix in
                // the result area only.
                String error = ErrorMessages.getErrorMessage(this.context, result);
                this.activity.showResult("", this.context.getString(R.string.operation_failed_prefix) + error);
                this.activity.showMessage(this.context.getString(R.string.operation_failed_prefix), "");
            }
            this.activity.dismissLoadingDialog();
        }
    }
}
