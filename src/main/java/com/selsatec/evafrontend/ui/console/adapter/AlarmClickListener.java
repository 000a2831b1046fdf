/*
 * Handles a tap on an alarm row. It flips the message's isSelected flag, updates the select icon
 * on the spot without a rebind, and reports the tap to the adapter's listener. The report carries
 * an AlarmMessageBean with the adapter's whole message list and the tapped message.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;

class AlarmClickListener implements View.OnClickListener {
    final AlarmAdapter adapter;
    final AlarmMessage message;
    final boolean selected;
    final AlarmAdapter.AlarmViewHolder holder;
    final int position;

    AlarmClickListener(AlarmAdapter adapter, AlarmMessage message, boolean selected, AlarmAdapter.AlarmViewHolder holder, int position) {
        this.adapter = adapter;
        this.message = message;
        this.selected = selected;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Negates the value captured when the row was bound, not the message's current flag.
        message.isSelected = !selected;
        if (message.isSelected) {
            holder.selectIcon.setImageResource(R.mipmap.baojing_selected);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.baojing_unselected);
        }

        AlarmMessageBean bean = new AlarmMessageBean();
        // The live list reference is passed, so the receiver sees the selection change made above.
        bean.data = adapter.messages;
        bean.mAlarmMessage = message;

        if (adapter.listener != null) {
            // The bind-time position is passed both as the index and as the third argument.
            adapter.listener.onItemAction(position, holder.itemView, position, bean);
        }
    }
}
