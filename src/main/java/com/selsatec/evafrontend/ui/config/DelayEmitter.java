package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.util.LogUtils;

/**
     * 延迟返回通知
     */
    class DelayEmitter implements io.reactivex.n<Integer> {

        final GatewayConfigureActivity activity;
        final long delay;

        DelayEmitter(GatewayConfigureActivity activity, long delay) {

            this.activity = activity;
            this.delay = delay;
        }

        @Override
        public void a(io.reactivex.m emitter) {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "---on finish delay---->delay=" + delay);
            if (emitter != null) {
                emitter.onNext(0);
                emitter.onComplete();
            }
        }
    }
