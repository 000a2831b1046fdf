/*
 * Emits a single 0 and completes as soon as it is subscribed; the delay value is only written to
 * the log.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DelayRequestSubscriber implements ObservableOnSubscribe<Integer> {
    final LatLngLocationActivity activity;
    final long delay;

    DelayRequestSubscriber(LatLngLocationActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "---on finish delay---->delay=" + delay);
        // Without an emitter nothing is emitted and only the log line runs.
        if (e != null) {
            e.onNext(0);
            e.onComplete();
        }
    }
}
