/*
 * Maps any throwable to the integer -1100, so the stream delivers a value instead of an error.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class UserInfoLogoutErrorMapper implements Function<Throwable, Integer> {
    final UserInfoActivity activity;

    UserInfoLogoutErrorMapper(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable throwable) {
        // The throwable's type and message are dropped.
        return -1100;
    }


}
