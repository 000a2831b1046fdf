/*
 * Applies a time range picked in the small time picker to the fault and alarm statistics screen
 * and reloads from page one.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

import java.util.ArrayList;

class FaultAlarmTimePickListener implements OnItemActionListener {
    final FaultAlarmStatisticsActivity activity;

    FaultAlarmTimePickListener(FaultAlarmStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onItemAction(int actionID, View v, int position, T info) {
        // Any payload that is not a picked-time entity is ignored and changes nothing.
        if(info != null && info instanceof TimePickerViewSmall.TimePickedEntity){
            this.activity.timePicked = (TimePickerViewSmall.TimePickedEntity)info;
            String startTime = this.activity.timePicked.timeStart;
            String endTime = this.activity.timePicked.timeEnd;

            // The picked position becomes the range and the adapter gets the new selection;
            // dateText gets the month start of the picked start and stationId the month end of the
            // picked end.
            this.activity.timeRange = position;
            this.activity.faultAdapter.setPickedTime(this.activity.timePicked);
            this.activity.pageIndex = 1;
            this.activity.dateText = DateUtils.getMonthStartOf(startTime);
            this.activity.stationId = DateUtils.getMonthEndOf(endTime);
            this.activity.alarmList = new ArrayList<>();
            // Action 0 reloads fault statistics; action 1 also sets statType and loads page 1
            // through loadNextPage; other actions update state without loading.
            if(actionID == 0){
                this.activity.loadFaultStatistics();

            }else if(actionID == 1){
                this.activity.statType = position;
                this.activity.loadNextPage();
            }
        }
    }
}
