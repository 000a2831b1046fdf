/*
 * Runs a login attempt when subscribed. It first empties the local project and station tables. It
 * then packs the session's credentials, the connection version and auth 0 into a JSON object. That
 * JSON, the emitter and the session go to ServerConnectionChecker, so the observer gets the login
 * result through that emitter.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.LoginBean;
import com.selsatec.evafrontend.connection.BaseConnectionManager;
import com.selsatec.evafrontend.service.impl.ServerConnectionChecker;
import com.selsatec.evafrontend.session.UserInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LoginSubscriber implements ObservableOnSubscribe<LoginBean> {
    final LoginActivity activity;
    final Context context;
    final UserInfo userSession;

    LoginSubscriber(LoginActivity activity, Context context, UserInfo userSession) {
        this.activity = activity;
        this.context = context;
        this.userSession = userSession;
    }

    @Override
    public void subscribe(ObservableEmitter<LoginBean> emitter) {
        // 开始登录前，清除数据库表 station、project
        ProjectManager projectManager = ProjectManager.getInstance(context);
        // Clearing happens before any network work and on the subscribing thread. The tables stay
        // empty even if the login that follows fails.
        projectManager.deleteAll();

        StationManager dbManager = StationManager.getInstance(context);
        dbManager.deleteAll();

        // 开始登录
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", userSession.getUsername());
        // The session's password is sent as-is under the key md5, and no hashing is done here.
        paramsMap.put("md5", userSession.getPassword());
        paramsMap.put("type", BaseConnectionManager.version);
        paramsMap.put("auth", 0);

        // Map转换成JSON
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);

        ServerConnectionChecker connectionChecker = new ServerConnectionChecker();
        // The values 1200 and 1 are passed to the checker unchanged, alongside the session and the
        // JSON body.
        connectionChecker.checkConnection(context, emitter, 1200,
                1, userSession, json);
    }

}
