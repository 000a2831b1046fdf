/*
 * Reacts to the logout result by opening the login screen and then closing the other screens.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.ui.LoginActivity;
import com.selsatec.evafrontend.ui.TBaseActivity;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;
import com.selsatec.evafrontend.util.LogUtils;

/** Observer for the logout result: starts LoginActivity. */
class LogoutResultCallback extends BaseObserver<Integer> {
    final MainConsoleActivity activity;

    LogoutResultCallback(MainConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer returnResult) {
        // The value is only logged, so whatever number arrives, the same navigation follows.
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + returnResult);
        Context appContext = activity.getApplicationContext();
        Intent intent = new Intent(appContext, LoginActivity.class);
        intent.setAction("android.evafrontend.schemeurl.login.check.update.activity");
        intent.setData(Uri.parse("evafrontend://evafrontend.uri.login.checkforupdate.activity?action=1"));
        // The start goes through the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP removes screens above an existing login activity in
        // that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);

        activity.finishActivity();

        EApplication app = EApplication.getInstance();
        // Screens are closed only after the login activity has been started.
        app.finishAllActivitiesExceptMain();

        // The cast requires getStartedActivity to return a StationLocationActivity or null.
        TBaseActivity stationLocationActivity = (StationLocationActivity) app.getStartedActivity();
        if (stationLocationActivity != null) {
            stationLocationActivity.finishActivity();
        }
        activity.hideLoading();
    }
}
