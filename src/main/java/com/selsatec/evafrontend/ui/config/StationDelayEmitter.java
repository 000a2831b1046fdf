/*
 * Observable source for the station screen's finish step: it logs the delay it was given, then
 * emits a single 0 and completes. The delay is only logged here.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class StationDelayEmitter implements ObservableOnSubscribe<Integer> {
    final StationActivity activity;
    final long delay;

    StationDelayEmitter(StationActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "---on finish delay---->delay=" + this.delay);
        // With a null emitter nothing is emitted, so no subscriber receives a value or completion.
        if (emitter != null) {
            emitter.onNext(0);
            emitter.onComplete();
        }
    }
}
