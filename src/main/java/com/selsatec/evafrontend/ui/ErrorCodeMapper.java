/*
 * Maps any error from the login stream to the fixed code -1100 and ignores the throwable, so the
 * subscriber still receives a value.
 */
package com.selsatec.evafrontend.ui;

import io.reactivex.functions.Function;
class ErrorCodeMapper implements Function<Throwable, Integer> {

    final LoginActivity activity;

    ErrorCodeMapper(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable t) {

        return -1100;
    }

}
