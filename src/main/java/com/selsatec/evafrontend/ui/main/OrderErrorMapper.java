/*
 * Maps any Throwable to a ResultJsonBean with result -1112 and a localized error text, so the
 * order stream delivers a value rather than an error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class OrderErrorMapper implements Function<Throwable, ResultJsonBean> {
    final OrderDetailsActivity activity;
    final Context context;

    OrderErrorMapper(OrderDetailsActivity orderDetailsActivity, Context context) {
        this.activity = orderDetailsActivity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable th) {
        ResultJsonBean resultJsonBean = new ResultJsonBean();
        // If this bean reaches OrderDetailsSubscriber, -1112 falls to its default branch and the
        // text is shown after the error-message prefix.
        resultJsonBean.result = -1112;
        resultJsonBean.desc = this.context.getString(R.string.str_error_exexption);
        return resultJsonBean;
    }
}
