/*
 * Receives results from CallbackHub and forwards each usable one to the news screen through a
 * handler, after a 100 ms delay. Before any check it fills the activity's appContext from the
 * application if that is still null, so later code can read it.
 */
package com.selsatec.evafrontend.ui.config;

import android.os.Handler;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.manager.CallbackHub;

class HomeNewsHolder implements CallbackHub.ResultCallback {

    final HomeNewsActivity activity;

    HomeNewsHolder(HomeNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(final int src, int resultCode, int nettyCode, T data, int requestType, String reason) {
        if (this.activity.appContext == null) {
            this.activity.appContext = EApplication.getInstance().getApplicationContext();
        }
        // Null data, a finishing activity or a src of -99 end the call with nothing posted.
        if (data != null && !this.activity.isFinishing() && src != -99) {
            Handler handler = this.activity.mHandler;
            if (handler != null) {
                this.activity.mHandler.postDelayed(new HomeNewsDelayRunnable(this, src, data), 100L);
            } else {
                // Without the activity's handler, a fresh handler on the main looper is used, and
                // it posts a different runnable class.
                Handler handler2 = new Handler(this.activity.getMainLooper());
                handler2.postDelayed(new HomeNewsRunnable(this, src, data), 100L);
            }
        }
    }
}
