/*
 * Forwards each time picked in the statistics card to the owner's selectCallback as item type 0.
 * It passes the holder's value text view, the owner's chartType and the picked entity.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class TimeChangeForwarder implements TimePickerViewSmall.TimeChangedListener {
    final SystemRunStatisticsAdapter owner;
    final SystemRunStatisticsAdapter.StatisticsViewHolder holder;

    TimeChangeForwarder(SystemRunStatisticsAdapter owner,
                        SystemRunStatisticsAdapter.StatisticsViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onTimeChanged(TimePickerViewSmall.TimePickedEntity entity) {
        // The callback is read when the event fires, so one set by setCallbacks after binding is
        // still used. With no callback set, the change is dropped.
        if (owner.selectCallback != null) {
            owner.selectCallback.onItemAction(0, holder.valueText,
                    owner.chartType, entity);
        }
    }
}
