/*
 * Turns any error from the fault alarm statistics stream into an ordinary AlarmStatisticsBean, so
 * subscribers receive a value instead of an error and can report it through their usual non-zero
 * result path.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;

import io.reactivex.functions.Function;

class FaultAlarmErrorMapper implements Function<Throwable, AlarmStatisticsBean>
{

    final FaultAlarmStatisticsActivity activity;

    final Context context;

    FaultAlarmErrorMapper(FaultAlarmStatisticsActivity faultAlarmStatisticsActivity, Context context1) {
        activity = faultAlarmStatisticsActivity;
        context = context1;
    }

    @Override
    public AlarmStatisticsBean apply(Throwable throwable)
    {
        // The throwable is not read, so every error yields the same result -1112 and the same
        // localized load-failure text.
        AlarmStatisticsBean alarmStatisticsBean = new AlarmStatisticsBean();
        alarmStatisticsBean.result = -1112;
        alarmStatisticsBean.desc = context.getString(R.string.data_load_exception);
        return alarmStatisticsBean;
    }
}
