/*
 * Forwards time changes from the picker in FaultStatisticsAdapter to that adapter's callback, when
 * one is set.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class TimePickedListener implements TimePickerViewSmall.TimeChangedListener {

    final FaultStatisticsAdapter adapter;
    final FaultStatisticsAdapter.FaultStatisticsHolder holder;

    TimePickedListener(FaultStatisticsAdapter adapter, FaultStatisticsAdapter.FaultStatisticsHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTimeChanged(TimePickerViewSmall.TimePickedEntity data) {
        if (adapter.callback != null) {
            // Action code 0 marks a time change. The adapter's mode is read at call time, and the
            // new time entity is passed as the data.
            adapter.callback.onItemAction(0, holder.title, adapter.mode, data);
        }
    }
}
