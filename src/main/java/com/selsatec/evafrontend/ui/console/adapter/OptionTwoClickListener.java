package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

/**
 * Click handler for one option cell of an EnergyRankAdapter row. It notifies the adapter callback,
 * then marks item1Layout with color_dddddd and clears the other three cells to color_ffffff.
 */
class OptionTwoClickListener implements View.OnClickListener {

    /**
     * Position on the adapter
     */
    final int position;

    /**
     * Data holder, which holds item present on list view
     */
    final EnergyRankAdapter.EnergyRankViewHolder holder ;

    final EnergyRankAdapter host;

    /**
     * Constructor
     *
     * @param positionCopy position copy value
     * @param holderCopy holder copy
     * @param listenerHost adapter object
     */
    OptionTwoClickListener(EnergyRankAdapter listenerHost, int positionCopy, EnergyRankAdapter.EnergyRankViewHolder holderCopy)
    {
        this.host = listenerHost;
        this.position = positionCopy;
        this.holder = holderCopy;
    }

    @Override
    /**
     * @see OnClickListener#onClick(View)
     *
     * @param view view
     */
    public void onClick(View view)
    {
        if (host.callback != null)
        {
            // The position fills every int argument, and the second argument is always null.
            host.callback.onItemAction(position, null, position, position);
        }
        // This runs whether or not a callback is set, so the highlight still moves when no one is
        // listening.
        holder.item1Layout.setBackgroundColor(host.context.getResources().getColor(R.color.color_dddddd));
        holder.item2Layout.setBackgroundColor(host.context.getResources().getColor(R.color.color_ffffff));
        holder.item3Layout.setBackgroundColor(host.context.getResources().getColor(R.color.color_ffffff));
        holder.item4Layout.setBackgroundColor(host.context.getResources().getColor(R.color.color_ffffff));
    }
}
