/*
 * Finishes logout once the logout stream emits. It opens LoginActivity with a custom action and a
 * custom-scheme URI carrying action=1, in a new task with CLEAR_TOP. It then asks EApplication to
 * finish all activities except the main one, logs the time, and finishes UserInfoActivity itself.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.ui.LoginActivity;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

class UserInfoLogoutCallback extends BaseObserver<Integer> {
    final UserInfoActivity activity;

    UserInfoLogoutCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer responseBean) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + responseBean);
        final Context context = this.activity.getApplicationContext();

        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction("android.evafrontend.schemeurl.login.check.update.activity");
        String actionCommand = "1";
        String data = "evafrontend://evafrontend.uri.login.checkforupdate.activity" + "?action=" + actionCommand;
        intent.setData(Uri.parse(data));
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        EApplication.getInstance().finishAllActivitiesExceptMain();

        String time = DateUtils.getCurrentDateTime();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- time=" + time);

        this.activity.dismissIfFinishing();
        this.activity.finish();
    }
}
