/*
 * Handles a tap on the fourth tab cell of an EnergyRankAdapter row. It reports the position
 * through the owner's callback with a null view and then highlights item4Layout with color_dddddd.
 * It resets items 1 to 3 to white and leaves item5Layout and item6Layout as they are.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

class TabFourthClickListener implements View.OnClickListener {
    final EnergyRankAdapter owner;
    final int position;
    final EnergyRankAdapter.EnergyRankViewHolder holder;

    TabFourthClickListener(EnergyRankAdapter owner, int position, EnergyRankAdapter.EnergyRankViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onItemAction(position, null, position, position);
        }
        // Colors are applied directly to the holder's views, with no rebind, whether or not a
        // callback was set.
        holder.item1Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item2Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item3Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item4Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_dddddd));
    }
}
