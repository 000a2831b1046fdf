/*
 * Handles a click on the second of three tab layouts in an EnergyRankAdapter row. It reports the
 * position through the adapter's callback when one is set, then shades the second layout
 * color_dddddd and resets the first and third to color_ffffff.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

class SecondOfThreeTabClickListener implements View.OnClickListener {
    final EnergyRankAdapter adapter;
    final EnergyRankAdapter.EnergyRankViewHolder holder;
    final int position;

    SecondOfThreeTabClickListener(EnergyRankAdapter energyrankadapter, int i, EnergyRankAdapter.EnergyRankViewHolder energyrankviewholder) {
        adapter = energyrankadapter;
        position = i;
        holder = energyrankviewholder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.callback != null)
            adapter.callback.onItemAction(position, null, position, Integer.valueOf(position));
        holder.item1Layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_ffffff));
        holder.item2Layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_dddddd));
        holder.item3Layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_ffffff));
    }
}
