package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class UserInfoErrorMapper2 implements Function<Throwable, Integer> {
    final UserInfoActivity activity;

    UserInfoErrorMapper2(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }


}
