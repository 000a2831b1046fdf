/*
 * Two-layout counterpart of FirstOfThreeTabClickListener. It reports the position through the
 * adapter's callback when one is set, passing it as action code, position and payload. It then
 * shades the first layout color_dddddd and the second color_ffffff.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

//第一个选项卡的点击监听
class FirstTabClickListener implements View.OnClickListener {
    final EnergyRankAdapter adapter;
    final EnergyRankAdapter.EnergyRankViewHolder holder;
    final int position;

    FirstTabClickListener(EnergyRankAdapter energyrankadapter, int i, EnergyRankAdapter.EnergyRankViewHolder energyrankviewholder) {
        adapter = energyrankadapter;
        position = i;
        holder = energyrankviewholder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.callback != null)
            adapter.callback.onItemAction(position, null, position, Integer.valueOf(position));
        holder.item1Layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_dddddd));
        holder.item2Layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_ffffff));
    }
}
