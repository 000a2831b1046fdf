package com.selsatec.evafrontend.ui.console.adapter;

import android.view.View;

import taiang.libdialog.R;

/**
 * Click handler for one option cell of an EnergyRankAdapter row. It notifies the adapter callback,
 * then marks item3Layout with color_dddddd and item1Layout and item2Layout with color_ffffff.
 * item4Layout is left unchanged.
 */
class OptionOneClickListener implements View.OnClickListener {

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
    OptionOneClickListener(EnergyRankAdapter listenerHost, int positionCopy, EnergyRankAdapter.EnergyRankViewHolder holderCopy)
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
        // The backgrounds change even when no callback is registered.
        holder.item1Layout.setBackgroundColor(host.context.getResources().getColor(R.color.color_ffffff));
        holder.item2Layout.setBackgroundColor(host.context.getResources().getColor(R.color.color_ffffff));
        holder.item3Layout.setBackgroundColor(host.context.getResources().getColor(R.color.color_dddddd));
    }
}
