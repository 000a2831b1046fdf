/*
 * Receives the user-info reply for StationLocationActivity. On a finishing screen or a null reply
 * it goes straight to initFragments. Otherwise it copies the user's administration authority into
 * pendingType, logs the result code and calls loadStations.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.util.LogUtils;

final class UserInfoCallback extends BaseObserver<UserBean> {

    final StationLocationActivity activity;
    final Context context;

    UserInfoCallback(StationLocationActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(UserBean o) {

        if (activity.isFinishing()) {
            activity.initFragments();
            return;
        }

        if (o == null) {
            activity.showMessage(context.getString(R.string.data_load_exception), "");
            activity.initFragments();
            return;
        }

        // result is only logged: a non-zero code, such as -1112 from UserErrorMapper, still copies
        // the authority and proceeds to loadStations.
        int result = o.result;

        activity.pendingType = o.getAdministrationAuthority();

        LogUtils.logInfo(LogUtils.getCallerInfo(), "--获取用户信息的结果-->result=" + result);

        activity.loadStations();

    }

}
