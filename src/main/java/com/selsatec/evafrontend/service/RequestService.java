package com.selsatec.evafrontend.service;

import android.content.Context;

import io.reactivex.ObservableEmitter;

/**
 * Sends a command; the parsed reply bean is emitted to the emitter.
 */
public interface RequestService {
    void sendRequest(Context context, ObservableEmitter emitter, int command, int type, String content, int requestType);
}
