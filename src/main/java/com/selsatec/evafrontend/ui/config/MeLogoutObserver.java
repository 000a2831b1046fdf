/*
 * Runs once logout has produced its value. It opens LoginActivity with an intent that has a fixed
 * action and URI, then releases the activity's resources and finishes all activities except the
 * main one. Last, it hides the progress display and finishes this activity.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.ui.LoginActivity;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * After logout, opens the login screen and closes the current activities.
 */
class MeLogoutObserver extends BaseObserver<Integer> {
    final MeActivity activity;

    @SuppressWarnings("WeakerAccess")
    MeLogoutObserver(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Integer value) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + value);
        Context context = this.activity.getApplicationContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction("android.evafrontend.schemeurl.login.check.update.activity");
        intent.setData(Uri.parse("evafrontend://evafrontend.uri.login.checkforupdate.activity?action=1"));
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context and not from an activity. CLEAR_TOP removes the activities above an existing
        // LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        this.activity.releaseResources();
        EApplication.getInstance().finishAllActivitiesExceptMain();
        this.activity.dismissProgress();
        this.activity.finish();
    }
}
