/*
 * Emits the int given at construction once and then completes, so a chain built on it delivers
 * that single value to its subscriber.
 */
package com.selsatec.evafrontend.ui.main;



import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
class OrderDetailsIntEmitter implements ObservableOnSubscribe<Integer> {
    final OrderDetailsActivity activity;
    final int value;

    OrderDetailsIntEmitter(OrderDetailsActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        emitter.onNext(value);
        emitter.onComplete();
    }
}
