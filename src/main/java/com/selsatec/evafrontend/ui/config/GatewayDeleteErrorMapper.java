/*
 * Turns any failure from the gateway delete request into a ResultJsonBean with result -1112 and
 * the http-request-error text. The stream's consumer can then handle the failure as an ordinary
 * result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class GatewayDeleteErrorMapper implements Function<Throwable, ResultJsonBean> {
    final GatewayConfigureActivity activity;
    final Context context;

    GatewayDeleteErrorMapper(GatewayConfigureActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    /**
     * The throwable's type and message are not read, so every failure yields the same bean. A null
     * context throws NullPointerException here, not in the constructor.
     */
    @Override
    public ResultJsonBean apply(Throwable throwable) {

        ResultJsonBean resultJsonBean = new ResultJsonBean();

        resultJsonBean.result = -1112;
        resultJsonBean.desc = context.getString(R.string.message_http_request_error);
        return resultJsonBean;
    }
}
