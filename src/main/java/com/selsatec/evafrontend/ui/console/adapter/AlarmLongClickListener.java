/*
 * Handles a long press on an alarm row by reporting action 101, with the row's picture view and
 * message, to the adapter's callback, but only in display mode 2.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;

class AlarmLongClickListener implements View.OnLongClickListener {
    final OrderAlarmAdapter owner;
    final OrderAlarmAdapter.AlarmViewHolder holder;
    final AlarmMessage message;

    AlarmLongClickListener(OrderAlarmAdapter adapter2, OrderAlarmAdapter.AlarmViewHolder holder, AlarmMessage msg) {
        owner = adapter2;
        this.holder = holder;
        this.message = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        // Other modes do nothing, yet true is still returned below, so the long press counts as
        // consumed.
        if (owner.displayMode == 2) {
            if (owner.callback != null) {
                owner.callback.onItemAction(101, holder.pictureView, 101, message);
            }
        }
        return true;
    }
}
