/*
 * Forwards a tap to OrderAlarmAdapter's callback as action 4, with the holder's picture view, a
 * fixed 3 and the message bound to this row. The callback is read at tap time, so the tap does
 * nothing while it is null.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;

class AlarmPictureClickListener implements View.OnClickListener {
    final OrderAlarmAdapter owner;
    final OrderAlarmAdapter.AlarmViewHolder holder;
    final AlarmMessage message;

    AlarmPictureClickListener(OrderAlarmAdapter adapter2, OrderAlarmAdapter.AlarmViewHolder holder, AlarmMessage msg) {
        owner = adapter2;
        this.holder = holder;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onItemAction(4, holder.pictureView, 3, message);
        }
    }
}
