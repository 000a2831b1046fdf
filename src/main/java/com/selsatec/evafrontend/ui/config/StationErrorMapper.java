/*
 * Maps any error from the HomeNewsActivity station stream to a StationBean with result -1112 and
 * the data-load-exception message. The stream then emits that bean as a normal value.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;

final class StationErrorMapper implements io.reactivex.functions.Function<Throwable, StationBean> {

    final HomeNewsActivity activity;
    final Context appContext;

    StationErrorMapper(HomeNewsActivity activity, Context context) {
        this.activity = activity;
        this.appContext = context;
    }

    @Override
    public StationBean apply(Throwable throwable) {

        StationBean errorBean = new StationBean();
        errorBean.result = -1112;
        errorBean.desc = appContext.getString(R.string.data_load_exception);

        return errorBean;
    }
}
