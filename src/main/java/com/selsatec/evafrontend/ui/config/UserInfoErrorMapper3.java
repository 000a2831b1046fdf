package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

/**
 * Maps any error to -1100, so the chain still ends in onValue.
 */
class UserInfoErrorMapper3 implements Function<Throwable, Integer> {
    final UserInfoActivity activity;

    UserInfoErrorMapper3(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
