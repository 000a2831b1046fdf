/*
 * Handles the reply to the debugging-log request. A finishing activity only has its loading ended.
 * Otherwise a null reply shows the request-exception dialog; result 0 appends the returned entries
 * to activity.debuggingBeans and hands the whole list to the adapter; -1111 calls loadData again;
 * any other code shows a server error dialog. finishLoading runs on every path.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.DebuggingBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.util.ErrorMessages;

import java.util.List;

class DebuggingResponseCallback extends BaseObserver<DebuggingBeanJson> {
    final DebuggingActivity activity;
    final Context context;
    final ModuleConfigBean config;

    DebuggingResponseCallback(DebuggingActivity activity, Context context, ModuleConfigBean config) {
        this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onValue(DebuggingBeanJson result) {
        if (activity.isFinishing()) {
            activity.finishLoading();
        } else {
            if (result == null) {
                activity.showMessageDialog(context.getString(R.string.request_exception_message), "");
                activity.finishLoading();
                return;
            }

            String message;
            List<DebuggingBeanJson.DebuggingBean> debuggingBeans;
            switch (result.result) {
                // This starts another load with the same config, and finishLoading below still
                // runs right after it.
                case -1111:
                    activity.loadData(config);
                    break;
                case 0:
                    debuggingBeans = result.data;
                    int size = 0;
                    if (debuggingBeans != null) {
                        size = debuggingBeans.size();
                    }
                    // A null or empty data list leaves the stored entries as they are but still
                    // passes them to the adapter again.
                    if (size > 0) {
                        activity.debuggingBeans.addAll(debuggingBeans);
                    }
                    activity.adapter.setDebuggingBeans(activity.debuggingBeans);
                    break;
                // Any other code lands here, including the -1112 from DebuggingErrorMapper. The
                // dialog text is the fetch prefix followed by the ErrorMessages text for that
                // code.
                default:
                    message = context.getString(R.string.fetch_data_server);
                    message = String.valueOf(message + ErrorMessages.getErrorMessage(context, result.result));
                    activity.showMessageDialog(message, "");
                    break;
            }
            activity.finishLoading();
        }
    }
}
