/*
 * Maps any Throwable in an Integer stream of OrderExecutorListActivity to the fixed value -1100.
 * The stream then delivers a value instead of an error, and the throwable itself is discarded.
 */
package com.selsatec.evafrontend.ui.main;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

class OrderExecutorIntErrorMapper implements Function<Throwable, Integer> {
        final OrderExecutorListActivity activity;

        OrderExecutorIntErrorMapper(OrderExecutorListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Integer apply(@NonNull Throwable throwable) {
            return -1100;
        }
    }
