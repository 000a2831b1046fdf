/*
 * Routes LoginActivity on the integer result of a connection attempt: zero counts as connected,
 * and any other value shows a lost-connection message built from that code. The constructor
 * captures everything onValue needs, and no field is written after that.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

class ConnectResultCallback extends BaseObserver<Integer> {
    final LoginActivity activity;
    final boolean retry;
    final int loginType;
    final UserInfo session;
    final Context context;

    ConnectResultCallback(LoginActivity activity, boolean retry, int loginType, UserInfo userInfo, Context context) {
        this.activity = activity;
        this.retry = retry;
        this.loginType = loginType;
        session = userInfo;
        this.context = context;
    }

    @Override
    public void onValue(Integer integer) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "---连接结果------->result=" + integer);
        // A finishing activity only gets its progress dialog dismissed, so no further flow or
        // message is started on a screen that is closing.
        if (activity.isFinishing()) {
            activity.dismissProgressDialog();
            return;
        }
        // Unboxing here means a null result would throw a NullPointerException.
        if (integer == 0) {
            // On a retry, success skips handleUserInfo and goes straight to the update check; a
            // first attempt passes the stored loginType and session on instead.
            if (retry) {
                activity.dismissProgressDialog();
                activity.checkUpdate();
            } else {
                activity.handleUserInfo(loginType, session);
            }
        } else {
            // The nonzero code is turned into text and appended to the lost_connect2 string.
            String message = ErrorMessages.getErrorMessage(context, integer);
            activity.dismissProgressDialog();
            activity.showMessage(activity.getString(R.string.lost_connect2) + message, "");
        }
    }
}
