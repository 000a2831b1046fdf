/*
 * Forwards a tap on the assigned card to OrderStatisticsAdapter's listener as action 4, with the
 * card view and the bound position. It also passes the adapter's timePicked, which is read at tap
 * time, so it is the latest setTimePicked value.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

class AssignedCardClickListener implements View.OnClickListener {
    final OrderStatisticsAdapter owner;
    final OrderStatisticsAdapter.FaultStatisticsHolder holder;
    final int position;

    AssignedCardClickListener(OrderStatisticsAdapter adapter, OrderStatisticsAdapter.
            FaultStatisticsHolder holder, int position) {
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemAction(4, holder.assignedCard, position, owner.timePicked);
        }
    }
}
