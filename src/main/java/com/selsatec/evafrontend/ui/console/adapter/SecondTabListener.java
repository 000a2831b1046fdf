/*
 * Handles a click on an energy-rank row by reporting the bound position to the adapter's callback
 * and then highlighting item2Layout in that row's holder.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

class SecondTabListener implements View.OnClickListener {
    final EnergyRankAdapter owner;
    final int position;
    final EnergyRankAdapter.EnergyRankViewHolder holder;

    SecondTabListener(EnergyRankAdapter adapter, int position, EnergyRankAdapter.EnergyRankViewHolder holder) {
        owner = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position fills the first, third and fourth arguments, with a null view. Without a
        // callback the report is skipped, but the recoloring still runs.
        if (owner.callback != null) {
            owner.callback.onItemAction(this.position, null, this.position, this.position);
        }
        // All six layouts are painted here, so item2Layout alone shows color_dddddd and any
        // earlier highlight in this row returns to color_ffffff.
        holder.item1Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item2Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_dddddd));
        holder.item3Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item4Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item5Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
        holder.item6Layout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_ffffff));
    }
}
