/*
 * Two-layout counterpart of SecondOfThreeTabClickListener. It reports the position through the
 * adapter's callback when one is set, as action code, position and payload. It then resets the
 * first layout to color_ffffff and shades the second color_dddddd.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

class SecondTabClickListener implements View.OnClickListener {
    final EnergyRankAdapter adapter;
    final EnergyRankAdapter.EnergyRankViewHolder holder;
    final int position;

    SecondTabClickListener(EnergyRankAdapter energyrankadapter, int i, EnergyRankAdapter.EnergyRankViewHolder energyrankviewholder) {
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
    }
}
