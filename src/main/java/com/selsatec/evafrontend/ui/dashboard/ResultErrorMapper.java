/*
 * Maps any Throwable from an Rx chain to a ResultJsonBean with result -1112 and the HTTP-issue
 * string. Used with onErrorReturn, it lets the observer receive an item instead of an error; the
 * throwable is discarded.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class ResultErrorMapper implements Function<Throwable, ResultJsonBean> {
    private final MainFragment ctx;
    private final Context context;

    ResultErrorMapper(MainFragment ctx, Context context) {
        this.ctx = ctx;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable throwable) {
        ResultJsonBean resultJson = new ResultJsonBean();
        resultJson.result = -1112;
        resultJson.desc = context.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_httpissueerror);
        return resultJson;
    }
}
