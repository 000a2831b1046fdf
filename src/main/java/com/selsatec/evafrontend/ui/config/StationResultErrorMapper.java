/*
 * Maps any failure of the station-save request to a ResultJsonBean with result -1112 and the
 * localized request-exception text, so a failure can be handled like any other result.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class StationResultErrorMapper implements Function<Throwable, ResultJsonBean> {
    final StationSaveListener host;
    final Context context;

    StationResultErrorMapper(StationSaveListener host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable throwable) {
        // Every throwable yields the same bean, and its details are not kept.
        ResultJsonBean resultJsonBean = new ResultJsonBean();
        resultJsonBean.result = -1112;
        resultJsonBean.desc = context.getString(R.string.request_exception_message);
        return resultJsonBean;
    }
}
