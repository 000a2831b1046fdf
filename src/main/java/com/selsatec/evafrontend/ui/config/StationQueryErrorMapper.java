/*
 * For any throwable, returns a new ResultJsonBean with code -1112 and the localized
 * data-load-exception text. The error's details are discarded, so every failed query looks the
 * same to the caller.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.functions.Function;

class StationQueryErrorMapper implements Function<Throwable, ResultJsonBean> {
    final StationActivity activity;
    final Context context;

    StationQueryErrorMapper(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ResultJsonBean apply(Throwable throwable) {
        ResultJsonBean bean = new ResultJsonBean();
        bean.result = -1112;
        bean.desc = this.context.getString(R.string.data_load_exception);
        return bean;
    }
}
