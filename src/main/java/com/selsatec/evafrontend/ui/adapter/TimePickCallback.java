/*
 * Passes a time chosen in the small time picker to the owning adapter, keeping it as the owner's
 * current time entity and reporting it through the owner's listener.
 */
package com.selsatec.evafrontend.ui.adapter;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class TimePickCallback implements TimePickerViewSmall.TimeChangedListener{
    final AlarmStatisticsAdapter owner;
    final AlarmStatisticsAdapter.AlarmViewHolder holder;

    TimePickCallback(AlarmStatisticsAdapter _owner , AlarmStatisticsAdapter.AlarmViewHolder _holer) {
        owner = _owner;
        holder = _holer;
    }

    @Override
    public void onTimeChanged(TimePickerViewSmall.TimePickedEntity pickedEntity) {
        // The time is stored only when a listener exists, so without one the option clicks keep
        // sending the earlier entity. It reports type 0 with the picker as sender and the owner's
        // position as the extra value.
        if (owner.listener != null) {
            owner.timeEntity = pickedEntity;
            owner.listener.onItemAction(0, holder.timePicker, owner.position, pickedEntity);
        }
    }
}
