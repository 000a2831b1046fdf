/*
 * Emits a single 0 and completes at once, for ModuleConfigActivity. The delay is only written to
 * the log, so the emission itself does not wait. The emitter is null-checked before use.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ModuleDelaySubscriber implements ObservableOnSubscribe<Integer> {
    final ModuleConfigActivity activity;
    final long delay;

    ModuleDelaySubscriber(ModuleConfigActivity moduleConfigActivity, long delay) {
        this.activity = moduleConfigActivity;
        this.delay = delay;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "---on finish delay---->delay=" + delay);
        if (emitter != null) {
            emitter.onNext(0);
            emitter.onComplete();
        }
    }
}
