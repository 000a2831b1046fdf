/*
 * Reports a tap on the pending card to the owning adapter's listener as action 2. It passes the
 * card view, the position fixed at construction and the adapter's last picked time, and does
 * nothing when no listener is set.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

class PendingCardClickListener implements View.OnClickListener {
    final OrderStatisticsAdapter owner;
    final OrderStatisticsAdapter.FaultStatisticsHolder holder;
    final int position;

    PendingCardClickListener(OrderStatisticsAdapter owner, OrderStatisticsAdapter.FaultStatisticsHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onItemAction(2, holder.pendingCard, position, owner.timePicked);
        }
    }
}
