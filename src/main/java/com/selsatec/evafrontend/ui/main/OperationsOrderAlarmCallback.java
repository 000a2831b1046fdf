/*
 * Handles an item action on the operations order screen. It checks that the payload is an
 * AlarmMessageBean, stores its alarm list on the activity and passes the list to the alarm list
 * adapter. On pages 2, 5 and 6 it also opens OrderDetailsActivity for that alarm.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

/**
 * Item action callback: updates alarm data, navigates to detail on pageIndex 2/5/6.
 */
class OperationsOrderAlarmCallback implements OnItemActionListener {
    final OperationsOrderActivity activity;

    OperationsOrderAlarmCallback(OperationsOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onItemAction(int position, View view, int id, final T t) {
        Context context = activity.getApplicationContext();
        // A null payload and a payload of another type both end with the same warning and no state
        // change.
        if (t == null) {
            activity.showMessage(context.getString(R.string.statistics_warn_array), "");
            return;
        }
        if (!(t instanceof AlarmMessageBean)) {
            activity.showMessage(context.getString(R.string.statistics_warn_array), "");
            return;
        }
        AlarmMessageBean messageBean = (AlarmMessageBean) t;
        activity.alarmMessages = messageBean.data;
        if (activity.statisticsAdapter != null) {
            activity.alarmListAdapter.setMessages(activity.alarmMessages);
        }
        if (activity.pageIndex == 2 || activity.pageIndex == 5 || activity.pageIndex == 6) {
            Intent intent = new Intent();
            intent.setClass(context, OrderDetailsActivity.class);
            // The start goes through the application context, which needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The detail screen receives the page index as ItemAlarmType and the bean's
            // mAlarmMessage as AlarmMessage.
            intent.putExtra("ItemAlarmType", activity.pageIndex);
            intent.putExtra("AlarmMessage", messageBean.mAlarmMessage);
            context.startActivity(intent);
        }
    }
}
