/*
 * Turns any error from the logout stream into the fixed code -1100, whatever the throwable is, so
 * a value is returned in place of the error.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

/**
 * Maps a failed logout to an error code.
 */
class MeLogoutErrorMapper implements Function<Throwable, Integer> {
    final MeActivity activity;

    @SuppressWarnings("WeakerAccess")
    MeLogoutErrorMapper(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
