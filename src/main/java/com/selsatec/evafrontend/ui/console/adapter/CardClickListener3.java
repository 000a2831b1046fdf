package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

/**
 * Reports a tap on the closed card as action 3.
 */
class CardClickListener3 implements View.OnClickListener {
    final FaultStatisticsAdapter2 owner;
    final FaultStatisticsAdapter2.FaultStatisticsHolder holder;
    final int position;

    CardClickListener3(FaultStatisticsAdapter2 adapter, FaultStatisticsAdapter2.
            FaultStatisticsHolder holder, int position) {
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The adapter's timePicked is read at click time, so a later setTimePicked call
            // applies here.
            owner.listener.onItemAction(3, holder.closedCard, position, owner.timePicked);
        }
    }
}
