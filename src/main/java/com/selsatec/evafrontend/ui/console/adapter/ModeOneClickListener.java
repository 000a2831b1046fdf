package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

/**
 * Sends action 1 with the initCard view and the owner's timePicked value as read at click time.
 */
class ModeOneClickListener implements View.OnClickListener {
    final FaultStatisticsAdapter2 owner;
    final FaultStatisticsAdapter2.FaultStatisticsHolder holder;
    final int position;

    ModeOneClickListener(FaultStatisticsAdapter2 owner, FaultStatisticsAdapter2.FaultStatisticsHolder holder, int position) {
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
