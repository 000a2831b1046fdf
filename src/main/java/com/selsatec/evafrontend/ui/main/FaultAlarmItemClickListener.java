/*
 * Checks the payload of item actions from the fault alarm list of FaultAlarmStatisticsActivity,
 * and shows a data-exception tip dialog when the payload is null or is not an AlertMessageBean.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.AlertMessageBean;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

class FaultAlarmItemClickListener
    implements OnItemActionListener
{

    final FaultAlarmStatisticsActivity activity;

    FaultAlarmItemClickListener(FaultAlarmStatisticsActivity faultAlarmStatisticsActivity) {
        activity = faultAlarmStatisticsActivity;
    }

    @Override
    public <T> void onItemAction(int i, View view, int j, T t)
    {
        Context applicationContext = activity.getApplicationContext();
        if (t == null)
        {
            activity.showTipDialog(applicationContext.getString(R.string.data_exception), "");
            return;
        }
        // A non-null AlertMessageBean passes both checks and shows no dialog, and the position,
        // view and second int arguments are not read.
        if (!(t instanceof AlertMessageBean))
        {
            activity.showTipDialog(applicationContext.getString(R.string.data_exception), "");
        }
    }
}
