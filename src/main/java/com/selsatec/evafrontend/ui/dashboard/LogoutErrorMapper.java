/*
 * For an onErrorReturn stage: the throwable is discarded, so downstream sees only -1100 and cannot
 * tell which error occurred.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.functions.Function;

/**
 * 出错时返回 -1100
 */
class LogoutErrorMapper implements Function<Throwable, Integer> {
    final UserFragment fragment;

    LogoutErrorMapper(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
