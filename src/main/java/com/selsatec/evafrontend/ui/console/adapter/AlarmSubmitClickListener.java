/*
 * Forwards a tap to OrderAlarmAdapter's callback as action 5, with the holder's extra view, a
 * fixed 5 and the message bound to this row. The callback is read at tap time, so the tap does
 * nothing while it is null.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;

class AlarmSubmitClickListener implements View.OnClickListener {
    final OrderAlarmAdapter owner;
    final OrderAlarmAdapter.AlarmViewHolder holder;
    final AlarmMessage message;

    AlarmSubmitClickListener(OrderAlarmAdapter adapter2, OrderAlarmAdapter.AlarmViewHolder holder, AlarmMessage msg) {
        owner = adapter2;
        this.holder = holder;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onItemAction(5, holder.extraView, 5, message);
        }
    }
}
