/*
 * Reacts to the time picker and tab actions of OperationsOrderActivity by writing the picked range
 * into the activity's shared fields. It then reloads statistics, switches the alarm tab or
 * dispatches the selected alarms. Before any of this, it stores the picked entity, the position as
 * selectedCount and the month bounds of the range, and only then calls the activity's load
 * methods. Dispatch collects the selected alarms and opens OrderExecutorListActivity with them.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

import java.util.ArrayList;
import java.util.List;

class OperationsOrderPickListener implements OnItemActionListener {
    
    final OperationsOrderActivity activity;
    final Context context;

    OperationsOrderPickListener(OperationsOrderActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public <T> void onItemAction(int action, View sender, int position, T data) {
        // Every branch, including dispatch action 6, runs only when data is a TimePickedEntity;
        // anything else is ignored. The steps before the switch run for every action, so any
        // action resets the page to 1 and re-derives projectId and currentTime from the picked
        // range.
        if (data instanceof TimePickerViewSmall.TimePickedEntity) {
            activity.timePick = (TimePickerViewSmall.TimePickedEntity) data;
            String startStr = activity.timePick.timeStart;
            String endStr = activity.timePick.timeEnd;
            activity.selectedCount = position;
            activity.statisticsAdapter.setTimePicked(activity.timePick);
            activity.currentPage = 1;
            activity.projectId = DateUtils.getMonthStartOf(startStr);
            activity.currentTime = DateUtils.getMonthEndOf(endStr);
            // Actions 1 to 4 select the alarm tab and set pageIndex to 1, 2, 5 or 6; the
            // statistics header stays visible only for action 1. The alarm list is emptied before
            // loadAlarmList so the previous tab's entries are not kept. Action 0 only reloads
            // statistics, and other values change nothing beyond the shared fields.
            switch (action) {
                case 0: 
                    activity.loadStatistics();
                    break;
                case 1: 
                    activity.pageIndex = action;
                    activity.statisticsAdapter.setVisible(true);
                    activity.alarmMessages = new ArrayList<AlarmMessage>();
                    activity.loadAlarmList();
                    break;
                case 2: 
                    activity.pageIndex = action;
                    activity.statisticsAdapter.setVisible(false);
                    activity.alarmMessages = new ArrayList<AlarmMessage>();
                    activity.loadAlarmList();
                    break;
                case 3: 
                    activity.pageIndex = 5;
                    activity.statisticsAdapter.setVisible(false);
                    activity.alarmMessages = new ArrayList<AlarmMessage>();
                    activity.loadAlarmList();
                    break;
                case 4: 
                    activity.pageIndex = 6;
                    activity.statisticsAdapter.setVisible(false);
                    activity.alarmMessages = new ArrayList<AlarmMessage>();
                    activity.loadAlarmList();
                    break;
                case 6: 
                    //派单行为
                    int len = activity.alarmMessages == null ? 0 : activity.alarmMessages.size();
                    if (len < 1) {
                        activity.showToast("没有待派单告警!", "");
                    } else {
                        List<AlarmMessage> alarmMessages = new ArrayList<>();
                        boolean anySelected = false;
                        // Collects the non-null messages whose isSelected flag is set; anySelected
                        // becomes true once one is found.
                        for (AlarmMessage message : activity.alarmMessages) {
                            if (message != null) {
                                boolean isSelected = message.isSelected;
                                if (isSelected) {
                                    alarmMessages.add(message);
                                    anySelected = isSelected;
                                }
                            }
                        }
                        AlarmMessageBean bean = new AlarmMessageBean();
                        bean.data = alarmMessages;
                        if (!anySelected) {
                            activity.showToast("请先选中待派单告警!", "");
                        } else {
                            Intent intent = new Intent();
                            // CLEAR_TOP brings an existing OrderExecutorListActivity forward and
                            // closes any activities above it in the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(context, OrderExecutorListActivity.class);
                            intent.putExtra("AlarmMessageBean", bean);
                            // Carries pageIndex, the tab the selection came from.
                            intent.putExtra("ItemAlarmType", activity.pageIndex);
                            activity.startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }
}
