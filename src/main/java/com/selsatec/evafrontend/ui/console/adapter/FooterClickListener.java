/*
 * Forwards a click on a fault-statistics row to the adapter's listener as action 6, with the row's
 * assignedCard view, the bound position and the adapter's timePicked value. It does nothing when
 * no listener is set.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final OrderStatisticsAdapter owner;
    final OrderStatisticsAdapter.FaultStatisticsHolder holder;
    final int position;

    FooterClickListener(OrderStatisticsAdapter adapter, OrderStatisticsAdapter.
            FaultStatisticsHolder holder, int position) {
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemAction(6, holder.assignedCard, position, owner.timePicked);
        }
    }
}
