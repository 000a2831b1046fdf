/*
 * Forwards a tap on the init card to OrderStatisticsAdapter's listener as action 1, with the card
 * view and the bound position. It also passes the adapter's timePicked, which is read at tap time,
 * so it is the latest value set.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

class InitCardClickListener implements View.OnClickListener {
    final OrderStatisticsAdapter owner;
    final OrderStatisticsAdapter.FaultStatisticsHolder holder;
    final int position;

    InitCardClickListener(OrderStatisticsAdapter owner, OrderStatisticsAdapter.FaultStatisticsHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onItemAction(1, holder.initCard, position, owner.timePicked);
        }
    }
}
