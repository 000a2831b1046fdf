/*
 * Turns any error from the operations-order request into an AlarmMessageBean with result -1112 and
 * the req_error text, so the stream delivers a value instead of ending in onError. The throwable
 * and the activity are not read.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;

import io.reactivex.functions.Function;

class OperationsOrderErrorMapper implements Function<Throwable, AlarmMessageBean> {
    final OperationsOrderActivity activity;
    final Context context;

    OperationsOrderErrorMapper(OperationsOrderActivity i, Context ctx) {
        activity = i;
        context = ctx;
    }

    @Override
    public AlarmMessageBean apply(Throwable throwable) {
        AlarmMessageBean result = new AlarmMessageBean();
        // -1112 is the same code OperationsOrderSubscriber emits when sending fails, so both cases
        // reach the observer's default branch.
        result.result = -1112;
        result.desc = context.getString(R.string.req_error);

        return result;
    }
}
