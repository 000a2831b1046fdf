package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

/**
 * Sends action 2 with the pendingCard view and the owner's timePicked value as read at click time.
 */
class ModeTwoClickListener implements View.OnClickListener {
    final FaultStatisticsAdapter2 owner;
    final FaultStatisticsAdapter2.FaultStatisticsHolder holder;
    final int position;

    ModeTwoClickListener(FaultStatisticsAdapter2 owner, FaultStatisticsAdapter2.FaultStatisticsHolder holder, int position) {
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
