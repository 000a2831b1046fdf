/*
 * Handles the reply to a parameter-setting request. Result 0 shows the server text, result -100
 * asks the activity to notify later through notifyResultDelayed, and any other result shows the
 * text after a failure prefix. Loading is hidden on every path.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.ResultCallback;

class ParamsSettingCallback extends BaseObserver<ResultJsonBean> {

    final ParamsSettingActivity activity;
    final Context               context;
    final int                   requestId;
    /**
     * Optional listener, called with the request id and -1 both for result 0 and for other
     * failures, and not called at all for -100.
     */
    final ResultCallback        callback;

    ParamsSettingCallback(ParamsSettingActivity activity, Context context, int requestId, ResultCallback callback) {
        this.activity  = activity;
        this.context   = context;
        this.requestId = requestId;
        this.callback  = callback;
    }

    @Override
    public void onValue(ResultJsonBean result) {
        if (activity.isFinishing()) {
            activity.hideLoading();
            return;
        }
        if (result == null) {
            activity.showMessage(context.getString(R.string.str_request_timeout), "");
            activity.hideLoading();
            return;
        }
        switch (result.result) {
            case 0:
                activity.hideLoading();
                String message = result.desc;
                activity.showMessage(message, "");
                if (callback != null) {
                    callback.onResult(requestId, -1, null);
                }
                break;
            // The default label sits before case -100, but Java matches cases by value, so -100
            // still reaches its own branch.
            default:
                activity.hideLoading();
                activity.showMessage(context.getString(R.string.to_requset_message_desc) + result.desc, "");
                if (callback != null) {
                    callback.onResult(requestId, -1, null);
                }
                break;
            case -100:
                activity.notifyResultDelayed(requestId);
                break;
        }
        // This final hide also covers the -100 branch, which does not hide loading itself.
        activity.hideLoading();
    }
}
