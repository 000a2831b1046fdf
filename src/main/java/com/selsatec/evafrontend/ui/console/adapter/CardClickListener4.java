package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

/**
 * Reports a tap on the assigned card as action 4.
 */
class CardClickListener4 implements View.OnClickListener {
    final FaultStatisticsAdapter2 owner;
    final FaultStatisticsAdapter2.FaultStatisticsHolder holder;
    final int position;

    CardClickListener4(FaultStatisticsAdapter2 adapter, FaultStatisticsAdapter2.
            FaultStatisticsHolder holder, int position) {
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener and timePicked are read at click time, not at bind time.
        if (owner.listener != null) {
            owner.listener.onItemAction(4, holder.assignedCard, position, owner.timePicked);
        }
    }
}
