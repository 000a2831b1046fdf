/*
 * Reacts to time picks on the energy analysis screen by storing the picked range on the activity
 * and reloading.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;

/**
 * 时间选择事件监听器。
 */
class ElecEnerTimePickListener implements OnItemActionListener {
    final ElecEnerAnalysisActivity activity;

    ElecEnerTimePickListener(ElecEnerAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onItemAction(int position, View v, int command, T data) {
        // Only position 0 is handled; actions at every other position are ignored.
        if (position == 0) {
            String strStart = "";
            String strEnd = "";
            // A null or non-entity payload skips the update but still triggers a reload with the
            // previous range.
            if (data != null && data instanceof TimePickerViewSmall.TimePickedEntity) {
                activity.timePick = (TimePickerViewSmall.TimePickedEntity) data;
                strStart = activity.timePick.timeStart;
                strEnd = activity.timePick.timeEnd;
                // queryDate takes the start and queryTime the end; ElecEnerRankLoader derives its
                // dates from queryDate.
                activity.queryDate = strStart;
                activity.queryTime = strEnd;
                activity.summaryAdapter.setPickedTime(activity.timePick);
            }
            activity.loadData();
        }
    }
}
