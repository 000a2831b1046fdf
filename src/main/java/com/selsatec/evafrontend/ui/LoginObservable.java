/*
 * Supplies the body of the login Observable: when subscribed, it passes the emitter, the current
 * server IP and port, the mode and the account data to a ServerConnectionChecker, which emits the
 * result.
 */
package com.selsatec.evafrontend.ui;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.service.impl.ServerConnectionChecker;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.UserInfo;

class LoginObservable implements ObservableOnSubscribe<Integer> {

    final LoginActivity activity;
    final Context context;
    /**
     * Holds the caller's mode: 5 for the automatic login in onStart, 1 from login().
     */
    final int requestCode;
    final UserInfo accountInfo;
    final boolean rememberAccount;

    LoginObservable(LoginActivity activity, Context context, int mode, UserInfo accountInfo, boolean isSaveLoginInfo) {

        this.activity = activity;
        this.context = context;
        this.requestCode = mode;
        this.accountInfo = accountInfo;
        this.rememberAccount = isSaveLoginInfo;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {

        ServerConnectionChecker observable = new ServerConnectionChecker();
        // Runs on an io thread because requestLogin subscribes on Schedulers.io(); the IP and port
        // are read at that moment, so an address saved just before is used.
        observable.check(context, emitter, 4001, ServerConfig.getInstance().getIp(), ServerConfig.getInstance().getPort(), requestCode, accountInfo, rememberAccount);

    }

}
