package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;

/**
 * Forwards a tap to OrderAlarmAdapter's callback as action 1, with the reason view, a fixed 1 and the
 * message bound to this row.
 */
class AlarmReasonClickListener implements View.OnClickListener {
    final OrderAlarmAdapter owner;
    final OrderAlarmAdapter.AlarmViewHolder holder;
    final AlarmMessage message;

    AlarmReasonClickListener(OrderAlarmAdapter adapter2, OrderAlarmAdapter.AlarmViewHolder holder, AlarmMessage msg) {
        owner = adapter2;
        this.holder = holder;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time. With none set, the tap does nothing.
        if (owner.callback != null) {
            owner.callback.onItemAction(1, holder.reasonView, 1, message);
        }
    }
}
