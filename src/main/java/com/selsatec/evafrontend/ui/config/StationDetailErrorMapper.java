/*
 * For any throwable, builds a StationBean whose result is -1112 and whose desc is the localized
 * network-exception string. StationApplyErrorMapper and StationQueryErrorMapper use the same code,
 * so only the text tells these failures apart.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;

import io.reactivex.functions.Function;

/**
 * Maps a failed station query to a network error result.
 */
class StationDetailErrorMapper implements Function<Throwable, StationBean> {
    final StationActivity activity;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    StationDetailErrorMapper(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public StationBean apply(Throwable t) {
        // A new bean is created on each call, so no error result object is shared between calls.
        final StationBean errResult = new StationBean();
        errResult.result = -1112;
        errResult.desc = context.getString(R.string.eva_exception_network);
        return errResult;
    }
}
