/*
 * Replaces any error in the MeActivity integer stream with the fixed code -1100, so subscribers
 * get a value instead of an error.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class MeErrorMapper implements Function<Throwable, Integer> {
    final MeActivity activity;

    MeErrorMapper(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
