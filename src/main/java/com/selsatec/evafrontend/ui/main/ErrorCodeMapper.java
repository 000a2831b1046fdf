/*
 * Turns any failure of an Integer-result stream into a fixed code, ignoring the Throwable, so a
 * downstream observer gets a result value instead of an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

// 出错时返回 -1100
class ErrorCodeMapper implements Function<Throwable, Integer> {

    final OrderDetailsActivity activity;

    ErrorCodeMapper(OrderDetailsActivity rOrderDetails) {
        this.activity = rOrderDetails;
    }

    @Override
    public Integer apply(@NonNull Throwable e) {
        return -1100;
    }
}
