/*
 * Maps any Throwable to an ordinary AlarmMessageBean carrying result -1112 and a localized error
 * text, so an RxJava stream ends with a value the alarm screen can show instead of an error
 * signal.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;

import io.reactivex.functions.Function;

class AlarmErrorMapper implements Function<Throwable, AlarmMessageBean> {
    final FaultAlarmStatisticsActivity activity;
    final Context context;

    AlarmErrorMapper(FaultAlarmStatisticsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public AlarmMessageBean apply(Throwable th) {
        // The throwable is never read, so every failure maps to the same bean.
        AlarmMessageBean alarmMessageBean = new AlarmMessageBean();
        alarmMessageBean.result = -1112;
        alarmMessageBean.desc = this.context.getString(R.string.str_error_exexption);
        return alarmMessageBean;
    }
}
