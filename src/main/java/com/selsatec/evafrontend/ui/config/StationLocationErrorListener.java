/*
 * Receives CallbackHub errors for the station location screen and passes the type and payload to a
 * runnable posted 100 ms later. It uses the activity's handler when that exists and a new Handler
 * otherwise. Nothing is posted while the activity is finishing, when the payload is null or when
 * the type is -99.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.os.Handler;

import com.selsatec.evafrontend.manager.CallbackHub;

final class StationLocationErrorListener implements CallbackHub.ErrorCallback {

    final StationLocationActivity activity;
    final Context[] contexts;

    StationLocationErrorListener(StationLocationActivity activity, Context[] contexts){

        this.activity=activity;
        this.contexts=contexts;
    }

    @Override
    public <T> void onError(int type, int userID, int account, T object, int deviceType, String peerId) {

        // The one-element array is shared with whoever created this listener, so filling slot 0
        // here also gives them the application context. This runs before the finishing check, so
        // slot 0 is filled even when the error is dropped.
        if (contexts[0] == null) {
            contexts[0] = activity.getApplicationContext();
        }

        if (activity.isFinishing()) {
            return;
        }

        if (object == null || type == -99) {
            return;
        }

        if (activity.mHandler != null) {

            activity.mHandler.postDelayed(new HandlerCallbackRunnable(StationLocationErrorListener.this, type, object), 100L);

        } else {
            // new Handler() binds to the calling thread's Looper, so this fallback path needs a
            // thread that has one.
            new Handler().postDelayed(new NewHandlerCallbackRunnable(StationLocationErrorListener.this, type, object), 100L);
        }

    }

}
