/*
 * Builds the fallback result for any error from the station apply call: a new ResultJsonBean with
 * code -1112 and the localized connection-failure text. The throwable's type and message are
 * ignored, so every failure gives the same result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class StationApplyErrorMapper implements Function<Throwable, ResultJsonBean> {
    final StationActivity activity;
    final Context context;

    StationApplyErrorMapper(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable error) {
        ResultJsonBean r = new ResultJsonBean();
        // -1112 is the same code that the other config error mappers set; only the message
        // resource differs.
        r.result = -1112;
        r.desc = this.context.getString(R.string.connection_server_fail);
        return r;
    }
}
