/*
 * Runs a login without the entered account: after the account and network checks it clears the
 * previous server's station cache, turns on tourist mode and asks LoginActivity to log in with a
 * generated name and a fixed password.
 */
package com.selsatec.evafrontend.ui;

import android.view.View;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.session.AppConfig;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.connection.BaseConnectionManager;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * Tourist login: uses a generated username and a fixed password instead of the entered account.
 */
class TouristLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    TouristLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result from validateAccountInfo ends the click before any login step.
        if (activity.validateAccountInfo()) {
            return;
        }

        // The progress dialog is shown before the network check and dismissed again when there is
        // no connection.
        activity.showProgressDialog();
        // started is cleared before any of the early returns below.
        activity.started = false;
        //判断网络情况
        if (!CommonUtils.isNetworkConnected(EApplication.getInstance().getApplicationContext())) {
            activity.showMessage(EApplication.getInstance().getString(R.string.network_connect_fail), "");
            activity.dismissProgressDialog();
            return;
        }
        //清空上一个服务器的缓存
        StationSession.getInstance().clear();
        //记录状态是游客模式
        AppConfig.touristMode = true;
        // Device model plus current time, so repeated tourist logins normally get different
        // usernames.
        String username = CommonUtils.getInstance(EApplication.getInstance()).getDeviceModel() + DateUtils.getCurrentTimeMillisString();
        // The fixed password goes through the same check as a typed one; a false result stops the
        // login here.
        if (!activity.isPasswordValid("-1-1-android-&@#%*~()-tourist-1-1")) {
            return;
        }
        // Shown a second time before the session is filled in.
        activity.showProgressDialog();
        //封装登录信息
        UserInfo session = UserInfo.getInstance();
        session.setUsername(username);
        session.setPassword("-1-1-android-&@#%*~()-tourist-1-1");

        //连接服务器与登录服务器
        BaseConnectionManager.version = 5;
        // The 5 passed here matches the BaseConnectionManager.version set just above.
        activity.requestLogin(session, 5, false);
        // The password is masked here, while the username, device data and server address are
        // logged.
        LogUtils.logError(LogUtils.getCallerInfo(), "---登录信息-------" +
                ">mt=" + CommonUtils.getInstance(EApplication.getInstance()).getDeviceModel() +
                "-->versionName=" + CommonUtils.getInstance(EApplication.getInstance()).getVersionName() +
                "-->sv=" + CommonUtils.getInstance(EApplication.getInstance()).getSystemVersion() +
                "-->name=" + username + "-->pwd=" + "******" +
                "-->ip=" + ServerConfig.getInstance().getIp() + "-->port=" + ServerConfig.getInstance().getPort());
    }
}
