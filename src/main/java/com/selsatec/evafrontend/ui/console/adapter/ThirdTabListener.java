/*
 * Handles a click on an energy-rank row: the bound position goes to the adapter's callback, then
 * item3Layout becomes the highlighted cell of the holder.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

class ThirdTabListener implements View.OnClickListener {
    final EnergyRankAdapter owner;
    final int position;
    final EnergyRankAdapter.EnergyRankViewHolder holder;

    ThirdTabListener(EnergyRankAdapter adapter, int position, EnergyRankAdapter.EnergyRankViewHolder holder) {
        owner = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The callback gets the position in three argument slots and null for the view. A missing
        // callback skips this call, but the recoloring below still runs.
        if (owner.callback != null) {
            owner.callback.onItemAction(this.position, null, this.position, this.position);
        }
        // Each click sets all six layouts, leaving only item3Layout with color_dddddd and
        // resetting the others, including any prior highlight, to color_ffffff.
        holder.item1Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item2Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item3Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_dddddd));
        holder.item4Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item5Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item6Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
    }
}
