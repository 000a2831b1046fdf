/*
 * Turns any error in the fault-statistics stream into a normal bean with result -1112 and the
 * generic request-error text, so the subscriber gets a value instead of an error.
 * FaultStatsCallback sends -1112 to its general error branch, which shows the message and zeroes
 * the counters.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;

import io.reactivex.functions.Function;

class FaultStatsErrorMapper implements Function<Throwable, SystemRunFaultStatisticsBean> {
    final StationLocationActivity activity;
    final Context context;

    FaultStatsErrorMapper(StationLocationActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public SystemRunFaultStatisticsBean apply(Throwable throwable) {

        SystemRunFaultStatisticsBean alarmStatisticsBean =new SystemRunFaultStatisticsBean();
        alarmStatisticsBean.result = -1112;
        alarmStatisticsBean.desc = context.getString(R.string.message_http_request_error);

        return alarmStatisticsBean;
    }
}
