/*
 * Forwards a time picked in the small time picker to the owning adapter's item listener as action
 * 0. It passes the picker view, the adapter's current selected index and the picked entity, and
 * does nothing when no listener is set.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class OrderStatisticsTimePickedListener implements TimePickerViewSmall.TimeChangedListener {
    final OrderStatisticsAdapter owner;
    final OrderStatisticsAdapter.FaultStatisticsHolder holder;

    OrderStatisticsTimePickedListener(OrderStatisticsAdapter owner, OrderStatisticsAdapter.FaultStatisticsHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onTimeChanged(TimePickerViewSmall.TimePickedEntity entity) {
        if (owner.listener != null) {
            owner.listener.onItemAction(0, holder.timePicker, owner.selectedIndex, entity);
        }
    }
}
