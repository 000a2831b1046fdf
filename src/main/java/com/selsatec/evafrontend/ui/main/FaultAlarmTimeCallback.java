/*
 * Applies a time range picked in a small time picker to the fault alarm statistics activity, then
 * reloads its data. It writes straight into the activity's shared fields, sets the adapter's
 * picked time and resets paging and the alarm list. The action code then picks which load runs.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

import java.util.ArrayList;

class FaultAlarmTimeCallback implements OnItemActionListener {

    final FaultAlarmStatisticsActivity activity;

    FaultAlarmTimeCallback(FaultAlarmStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onItemAction(int action, View view, int pos, T model) {
        // Models of any other type are ignored, so no activity field changes.
        if (model != null && model instanceof TimePickerViewSmall.TimePickedEntity) {
            activity.timePicked = (TimePickerViewSmall.TimePickedEntity) model;

            String startTime = activity.timePicked.timeStart;
            String endTime = activity.timePicked.timeEnd;

            // pos is stored as the time range here, and for positive actions it is also used as
            // the stat type below.
            activity.timeRange = pos;
            activity.alarmStatAdapter.setTimePickedEntity(activity.timePicked);

            // Paging goes back to page one and the list is replaced with an empty one before
            // either load starts.
            activity.pageIndex = 1;
            activity.dateText = DateUtils.getMonthStartOf(startTime);
            activity.stationId = DateUtils.getMonthEndOf(endTime);

            activity.alarmList = new ArrayList<>();

            // Action 0 reloads the statistics, and any positive action first switches the alarm
            // type, then loads the next page. A negative action updates the fields but loads
            // nothing.
            if (action == 0) {
                activity.loadAlarmStatistics();
            } else if (action >= 1) {
                activity.statType = pos;
                activity.alarmStatAdapter.setAlarmType(activity.statType);

                activity.loadNextPage();
            }
        }
    }

}
