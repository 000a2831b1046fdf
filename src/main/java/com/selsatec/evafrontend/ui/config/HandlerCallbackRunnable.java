package com.selsatec.evafrontend.ui.config;

/**
 * Posted by StationLocationErrorListener. It passes the stored context, errorCode and obj to the
 * activity's dispatchResult on the handler's thread.
 */
final class HandlerCallbackRunnable implements Runnable {

    final StationLocationErrorListener listenerRef;
    final int errorCode;
    final Object obj;

    HandlerCallbackRunnable(StationLocationErrorListener listenerRef, int errorCode, Object obj) {

        this.listenerRef = listenerRef;

        this.errorCode = errorCode;
        this.obj = obj;

    }

    @Override
    public void run() {

        listenerRef.activity.handlePushMessage(listenerRef.contexts[0], errorCode, obj);

    }
}
