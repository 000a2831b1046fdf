package com.selsatec.evafrontend.service;

import android.content.Context;

import com.selsatec.evafrontend.session.UserInfo;

import io.reactivex.ObservableEmitter;

/**
 * Sends the login (1200) and emits the reply.
 */
public interface LoginRequester {
    void checkConnection(Context context, ObservableEmitter emitter, int timeout, int appId, UserInfo user, String json);
}
