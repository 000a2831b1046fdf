/*
 * Observable source that emits the integer given to it once and then completes, so the user-info
 * screen can pass a fixed status code into an observer chain.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UserInfoEmitter implements ObservableOnSubscribe<Integer> {
    final UserInfoActivity activity;
    final int value;

    UserInfoEmitter(UserInfoActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        // Exactly one value is emitted before completion, without checking the emitter or its
        // subscriber.
        e.onNext(this.value);
        e.onComplete();
    }
}
