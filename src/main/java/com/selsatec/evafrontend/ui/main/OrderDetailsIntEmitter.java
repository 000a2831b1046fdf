package com.selsatec.evafrontend.ui.main;


/**
 * Emits its fixed value exactly once and then completes, so subscribers get a single item.
 */
class OrderDetailsIntEmitter implements io.reactivex.n<Integer> {
    final OrderDetailsActivity activity;
    final int value;

    OrderDetailsIntEmitter(OrderDetailsActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void a(io.reactivex.m emitter) {
        emitter.onNext(value);
        emitter.onComplete();
    }
}
