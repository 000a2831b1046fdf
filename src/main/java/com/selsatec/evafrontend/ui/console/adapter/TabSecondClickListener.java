/*
 * Handles a tap on the second tab cell of an EnergyRankAdapter row. It reports the position
 * through the owner's callback, passing a null view and the position as index, action and data. It
 * then highlights item2Layout with color_dddddd and resets the other five layouts to white. Colors
 * come from taiang.libdialog.R.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

class TabSecondClickListener implements View.OnClickListener {
    final EnergyRankAdapter owner;
    final int position;
    final EnergyRankAdapter.EnergyRankViewHolder holder;

    TabSecondClickListener(EnergyRankAdapter owner, int position, EnergyRankAdapter.EnergyRankViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onItemAction(position, null, position, position);
        }
        // The highlight is applied straight to the holder's views without a rebind, and it runs
        // even when no callback is set.
        holder.item1Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item2Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_dddddd));
        holder.item3Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item4Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item5Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item6Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));

    }
}
