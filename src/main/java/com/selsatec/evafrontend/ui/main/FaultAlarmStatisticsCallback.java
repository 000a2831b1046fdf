/*
 * Receives the alarm statistics result for FaultAlarmStatisticsActivity. A null bean or a non-zero
 * result is reported through a tip dialog; otherwise the bean and the activity's statType go to
 * the adapter. Except in the finishing and null cases, it ends by calling loadNextPage, so the
 * next load also runs after a failed result.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;

class FaultAlarmStatisticsCallback extends BaseObserver<AlarmStatisticsBean>
{

    final FaultAlarmStatisticsActivity activity;

    final Context context;

    FaultAlarmStatisticsCallback(FaultAlarmStatisticsActivity faultAlarmStatisticsActivity, Context context1) {
        activity = faultAlarmStatisticsActivity;
        context = context1;
    }

    @Override
    public void onValue(AlarmStatisticsBean alarmStatisticsBean)
    {
        // Once the activity is finishing nothing is touched, not even the loading indicator.
        if (activity.checkFinishing())
        {
            return;
        }
        if (alarmStatisticsBean == null)
        {
            activity.showTipDialog(context.getString(R.string.data_load_exception), "");
            activity.hideLoading();
            return;
        }
        // Zero is the only success value; a bean carrying -1112, for example, shows the
        // request-failed prefix followed by its desc.
        if (alarmStatisticsBean.result != 0)
        {
            activity.showTipDialog(context.getString(R.string.request_failed_prefix) + " " + alarmStatisticsBean.desc, "");
            activity.hideLoading();
        } else
        if (activity.alarmStatAdapter != null)
        {
            activity.alarmStatAdapter.setStatisticsBean(alarmStatisticsBean);
            activity.alarmStatAdapter.setAlarmType(activity.statType);
        }
        activity.loadNextPage();
    }
}
