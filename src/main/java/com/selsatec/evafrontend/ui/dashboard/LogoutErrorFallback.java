/*
 * Error mapper for the logout chain. It replaces any Throwable with the fixed value -1100, so
 * downstream receives a value instead of onError.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.functions.Function;

/**
 * 上一步发生错误进行回调（0表示无错误）
 */
class LogoutErrorFallback implements Function<Throwable, Integer> {
    final UserFragment fragment;

    LogoutErrorFallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
