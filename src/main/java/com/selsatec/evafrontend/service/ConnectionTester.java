package com.selsatec.evafrontend.service;

import android.content.Context;

import com.selsatec.evafrontend.session.UserInfo;

import io.reactivex.ObservableEmitter;

/**
 * Opens a connection to ip:port and emits 0, or -1100 when it fails.
 */
public interface ConnectionTester {
    void check(Context context, ObservableEmitter emitter, int type, String ip, String port, int timeout, UserInfo user, boolean isGetCode);
}
