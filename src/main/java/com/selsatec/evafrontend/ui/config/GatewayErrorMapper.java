/*
 * Maps any Throwable to a new ResultJsonBean whose result is -1112 and whose desc is the
 * no_data_return text. The throwable is never read, so every error gives the same values, in the
 * Function shape that RxJava's onErrorReturn takes.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class GatewayErrorMapper implements Function<Throwable, ResultJsonBean> {
    final GatewayConfigureActivity activity;
    final Context context;

    GatewayErrorMapper(GatewayConfigureActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable throwable) {
        final ResultJsonBean resultJsonBean = new ResultJsonBean();
        resultJsonBean.result = -1112;
        resultJsonBean.desc = context.getString(R.string.no_data_return);
        return resultJsonBean;
    }
}
