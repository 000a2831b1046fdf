/*
 * When run, forwards the captured error code and payload, together with the first entry of the
 * listener's contexts array, to handlePushMessage on the listener's activity.
 */
package com.selsatec.evafrontend.ui.config;

final class NewHandlerCallbackRunnable implements Runnable {

    final StationLocationErrorListener listenerRef;
    final int errorCode;
    final Object obj;

    NewHandlerCallbackRunnable(StationLocationErrorListener listenerRef, int errorCode, Object obj) {

        this.listenerRef = listenerRef;

        this.errorCode = errorCode;
        this.obj = obj;

    }

    @Override
    public void run() {

        listenerRef.activity.handlePushMessage(listenerRef.contexts[0], errorCode, obj);

    }
}
