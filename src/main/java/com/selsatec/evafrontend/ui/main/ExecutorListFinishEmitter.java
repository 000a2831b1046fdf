/*
 * On subscription, logs the delay it was built with, then emits the single value 0 and completes.
 * A null emitter is skipped, and the subscribe step itself does not wait.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import com.selsatec.evafrontend.util.LogUtils;

class ExecutorListFinishEmitter implements ObservableOnSubscribe<Integer> {
        final OrderExecutorListActivity activity;
        final long delay;

        ExecutorListFinishEmitter(OrderExecutorListActivity activity, long delay) {
            this.activity = activity;
            this.delay = delay;
        }

        @Override
        public void subscribe(ObservableEmitter<Integer> emitter) {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "---on finish delay---->delay=" + delay);
            if (emitter != null) {
                emitter.onNext(0);
                emitter.onComplete();
            }
        }
    }
