/*
 * Turns any error from a reply stream into an ordinary failure ResultJsonBean. Subscribers then
 * get a value with result -1112 and a localized parse-error text, not an error signal.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class ErrorToResultFunction implements Function<Throwable, ResultJsonBean> {

    final Context context;

    final ModuleConfigActivity activity;

    ErrorToResultFunction(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable throwable) {
        ResultJsonBean m =  new ResultJsonBean();
        m.result = -1112;
        m.desc = context.getString(R.string.commmon_service_parse_error);
        return m;
    }
}
