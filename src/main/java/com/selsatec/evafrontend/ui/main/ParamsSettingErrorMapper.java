/*
 * Converts any error in the parameter-settings stream into a TelecontrolTelemetryBeanJson with
 * result -1112 and the load-exception text, so observers receive a failure value instead of an
 * error.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;

import io.reactivex.functions.Function;

class ParamsSettingErrorMapper implements Function<Throwable,TelecontrolTelemetryBeanJson> {

    final ParamsSettingActivity activity;
    final Context context;

    ParamsSettingErrorMapper(ParamsSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public TelecontrolTelemetryBeanJson apply(Throwable throwable) {
        TelecontrolTelemetryBeanJson userResult = new TelecontrolTelemetryBeanJson();
        // ParamsSettingTelemetryCallback treats any non-zero result as a failure and shows desc in
        // a dialog.
        userResult.result = -1112;
        userResult.desc = context.getString(R.string.data_load_exception);
        return userResult;
    }
}
