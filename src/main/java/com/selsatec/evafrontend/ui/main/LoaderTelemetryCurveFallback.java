/*
 * Replaces any error in the telemetry curve stream with a TelemetryCurveBean holding result -1112
 * and the load-exception text, so observers take their failure branch.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

import io.reactivex.functions.Function;

class LoaderTelemetryCurveFallback implements Function<Throwable,TelemetryCurveBean> {

    final LoaderTelemetryCurveActivity activity;
    final Context context;

    LoaderTelemetryCurveFallback(LoaderTelemetryCurveActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public TelemetryCurveBean apply(Throwable throwable) {
        TelemetryCurveBean userResult = new TelemetryCurveBean();
        // The throwable is ignored, so every error maps to this same code and message.
        userResult.result = -1112;
        userResult.desc = context.getString(R.string.data_load_exception);
        return userResult;
    }
}
