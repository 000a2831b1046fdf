/*
 * Replaces any error in the telemetry stream with a TelecommTelemetryBean whose result is -1112
 * and whose desc is the EN_PASSWORD_FAIL string. Because the result is not 0,
 * DeviceTelemetrySubscriber shows its error dialog for this bean instead of filling the lists.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.stationconfig.TelecommTelemetryBean;

import io.reactivex.functions.Function;

class TelemetryErrorMapper implements Function<Throwable, TelecommTelemetryBean> {
    final DeviceDetailActivity activity;
    final Context context;

    TelemetryErrorMapper(DeviceDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public TelecommTelemetryBean apply(Throwable throwable) {
        TelecommTelemetryBean telecommTelemetryBean = new TelecommTelemetryBean();
        telecommTelemetryBean.result = -1112;
        String errMsg = context.getString(R.string.EN_PASSWORD_FAIL);
        telecommTelemetryBean.desc = errMsg;
        return telecommTelemetryBean;
    }
}
