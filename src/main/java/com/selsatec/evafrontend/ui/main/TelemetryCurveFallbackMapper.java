/*
 * Turns a Throwable from a telemetry curve request into a TelemetryCurveBean with result -1112 and
 * the localized network error text, instead of letting the error reach the observer. A callback
 * such as TelemetryCurveSecondaryCallback then shows the request-fault tip and hides loading.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;

import io.reactivex.functions.Function;

class TelemetryCurveFallbackMapper implements Function<Throwable, TelemetryCurveBean> {
        final LoaderTelemetryCurveActivity activity;
        final Context context;

        TelemetryCurveFallbackMapper(LoaderTelemetryCurveActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public TelemetryCurveBean apply(Throwable e) {
            TelemetryCurveBean bean = new TelemetryCurveBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.network_service_err);
            return bean;
        }
    }
