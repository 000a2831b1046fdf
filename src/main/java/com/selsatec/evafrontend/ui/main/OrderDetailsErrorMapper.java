/*
 * Replaces any error in an integer result stream with -1101; because that value is not 200,
 * OrderDetailsUploadCallback treats it as a failure.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.functions.Function;

class OrderDetailsErrorMapper implements Function<Throwable, Integer>
{

    final OrderDetailsActivity activity;

    OrderDetailsErrorMapper(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }

    @Override
    public Integer apply(Throwable throwable)
    {
        return Integer.valueOf(-1101);
    }
}
