/*
 * Maps any throwable to the fixed Integer -1100 and ignores the error itself.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class UserInfoClearErrorMapper implements Function<Throwable, Integer> {
    final UserInfoActivity activity;

    UserInfoClearErrorMapper(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
