/*
 * Forwards a tap on a status tile to the owning adapter's listener along with the bound
 * ConsoleItem. The listener is read at click time, so one set after binding still receives taps.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import com.selsatec.evafrontend.entity.mainconsole.ConsoleItem;

class StatusClickListener implements View.OnClickListener {
    final StatusAdapter owner;
    final int position;
    final StatusAdapter.StatusViewHolder holder;
    final ConsoleItem item;

    StatusClickListener(StatusAdapter owner, int position, StatusAdapter.StatusViewHolder holder, ConsoleItem item) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The bind-time position is passed both as the index and as the third argument.
            owner.listener.onItemAction(position, holder.itemView, position, item);
        }
    }
}
