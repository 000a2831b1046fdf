/*
 * Forwards a tap on the closed card to OrderStatisticsAdapter's listener as action 3, with the
 * card view and the bound position. It also passes the adapter's timePicked, which is read at tap
 * time, so it is the latest value set.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

class ClosedCardClickListener implements View.OnClickListener {
    final OrderStatisticsAdapter owner;
    final OrderStatisticsAdapter.FaultStatisticsHolder holder;
    final int position;

    ClosedCardClickListener(OrderStatisticsAdapter adapter, OrderStatisticsAdapter.
            FaultStatisticsHolder holder, int position) {
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemAction(3, holder.closedCard, position, owner.timePicked);
        }
    }
}
