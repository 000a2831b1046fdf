package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.m;
import io.reactivex.n;

class DelayedFinishEmitter2 implements n<Integer> {
        final OrderExecutorListActivity activity;
        final long delay;

        DelayedFinishEmitter2(OrderExecutorListActivity activity, long delay) {
            this.activity = activity;
            this.delay = delay;
        }

        /**
         * Emits a single 0 and completes at once. The delay is used only in the log line. A null
         * emitter is skipped.
         */
        @Override
        public void a(m<Integer> emitter) {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "---on finish delay---->delay=" + delay);
            if (emitter != null) {
                emitter.onNext(0);
                emitter.onComplete();
            }
        }
    }
