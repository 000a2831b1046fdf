/*
 * Forwards each new time from the small time picker to FaultStatAdapter's data callback as action
 * 0. It passes the holder's title view, the adapter's mode and the picked time entity, and does
 * nothing while the callback is null.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

/**
 * 时间选择器时间改变回调
 */
class FaultStatTimePickedListener implements TimePickerViewSmall.TimeChangedListener {
    final FaultStatAdapter adapter;
    final FaultStatAdapter.FaultStatViewHolder statsHolder;

    FaultStatTimePickedListener(FaultStatAdapter statisticsAdapter, FaultStatAdapter.FaultStatViewHolder statsHolder) {
        this.adapter = statisticsAdapter;
        this.statsHolder = statsHolder;
    }

    @Override
    public void onTimeChanged(TimePickerViewSmall.TimePickedEntity entity) {
        if (this.adapter.dataCallback != null) {
            adapter.dataCallback.onItemAction(0, this.statsHolder.titleText, this.adapter.mode, entity);
        }
    }
}
