/*
 * Replaces any error in the parameter-settings stream with a TelecontrolTelemetryBeanJson holding
 * result -1112 and the load-exception message.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;

import io.reactivex.functions.Function;

class ParamsSettingJsonFallback implements Function<Throwable,TelecontrolTelemetryBeanJson> {

    final ParamsSettingActivity activity;
    final Context context;

    ParamsSettingJsonFallback(ParamsSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public TelecontrolTelemetryBeanJson apply(Throwable throwable) {
        TelecontrolTelemetryBeanJson bean = new TelecontrolTelemetryBeanJson();
        // The throwable is not inspected, so every failure maps to this same value.
        bean.result = -1112;
        bean.desc = context.getString(R.string.data_load_exception);
        return bean;
    }
}
