/*
 * Fallback for onErrorReturn in the close pipeline. Any Throwable from CloseTask becomes -1100,
 * whatever its type.
 */
package com.selsatec.evafrontend.connection2;

import io.reactivex.functions.Function;

/**
 * 获取错误码
 *
 */
class ErrorCodeMapper implements Function<Throwable, Integer> {

     final ConnectManager manager;

     ErrorCodeMapper(ConnectManager manager) {
       this.manager = manager;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
