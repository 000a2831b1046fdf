/*
 * Observer that ends logout by navigating away, whatever result it receives. It starts
 * LoginActivity with a fixed action and data URI. It then finishes the hosting MainConsoleActivity
 * and every tracked activity except the main one, plus the recorded started activity if there is
 * one. Finally it dismisses the fragment's progress dialog.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.ui.LoginActivity;
import com.selsatec.evafrontend.ui.TBaseActivity;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * 注销后跳转登录界面
 */
class LogoutRedirectCallback extends BaseObserver<Integer> {
    final UserFragment fragment;

    LogoutRedirectCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(Integer result) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + result);
        // 回到登录界面
        Context context = fragment.getApplicationContext();

        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction("android.evafrontend.schemeurl.login.check.update.activity");
        // LoginActivity receives the action=1 query parameter through this data URI, together with
        // the custom action set above.
        Uri uri = Uri.parse("evafrontend://evafrontend.uri.login.checkforupdate.activity?action=1");
        intent.setData(uri); // 传递带参数uri
        // NEW_TASK is required because the launch goes through the application context rather than
        // an activity. CLEAR_TOP removes any activities stacked above an existing LoginActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        // 清理 MainConsoleActivity
        MainConsoleActivity activity = ((MainConsoleActivity) fragment.getActivity());
        // This needs the fragment to still have its MainConsoleActivity; a null activity throws
        // here, after LoginActivity has already been started.
        activity.finishActivity();

        // 清理资源
        EApplication application = EApplication.getInstance();
        application.finishAllActivitiesExceptMain();

       TBaseActivity activity2 = (TBaseActivity) application.getStartedActivity();
        if (activity2 != null) {
            // Whatever getStartedActivity returns must be a StationLocationActivity, or this cast
            // throws before the progress dialog is dismissed.
            StationLocationActivity stationLocationActivity = ((StationLocationActivity) activity2);
            stationLocationActivity.finishActivity();
        }

        // 回调到UI
        fragment.dismissProgress();
    }
}
