/*
 * Error fallback for the user-info screen's integer observables: it maps any Throwable to the
 * value -1100, which UserInfoUploadObserver then treats as a failure because it is not 200.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class UserInfoDefaultErrorMapper implements Function<Throwable, Integer> {
    final UserInfoActivity activity;

    UserInfoDefaultErrorMapper(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable error) {
        return -1100;
    }
}
