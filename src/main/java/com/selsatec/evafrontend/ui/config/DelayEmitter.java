/*
 * Emits a single 0 and completes as soon as it is subscribed. The delay value is only written to
 * the log and does not hold back the emission.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import com.selsatec.evafrontend.util.LogUtils;

/**
     * 延迟返回通知
     */
    class DelayEmitter implements ObservableOnSubscribe<Integer> {

        final GatewayConfigureActivity activity;
        final long delay;

        DelayEmitter(GatewayConfigureActivity activity, long delay) {

            this.activity = activity;
            this.delay = delay;
        }

        @Override
        public void subscribe(ObservableEmitter emitter) {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "---on finish delay---->delay=" + delay);
            // The null check turns a direct call that has no emitter into a no-op.
            if (emitter != null) {
                emitter.onNext(0);
                emitter.onComplete();
            }
        }
    }
