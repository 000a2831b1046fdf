/*
 * Supplies the replacement value for a failed telemetry-curve request, built fresh on each call
 * from the stored context; nothing from the failure is carried over.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

import io.reactivex.functions.Function;

/**
 * Maps any Throwable to a -1112 curve bean carrying the network error text. The throwable is not
 * kept.
 */
class CurrentCurveErrorMapper implements Function<Throwable, TelemetryCurveBean> {
        final LoaderTelemetryCurveActivity activity;
        final Context context;

        CurrentCurveErrorMapper(LoaderTelemetryCurveActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public TelemetryCurveBean apply(Throwable e) {
            TelemetryCurveBean bean = new TelemetryCurveBean();
            // -1112 differs from 0, the success value the curve observers test, so the error
            // branch runs.
            bean.result = -1112;
            // The text is read through the stored context at call time.
            bean.desc = context.getString(R.string.network_service_err);
            return bean;
        }
    }
