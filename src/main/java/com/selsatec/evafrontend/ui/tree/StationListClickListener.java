/*
 * Passes a click on a station row of ProjectListAdapter to that adapter's OnItemActionListener as
 * action 3, with the row container, 1 and the station.
 */
package com.selsatec.evafrontend.ui.tree;

import android.view.View;

import com.selsatec.evafrontend.entity.StationBean;

class StationListClickListener implements View.OnClickListener {
    final StationBean station;
    final StationViewHolder holder;
    final ProjectListAdapter adapter;

    StationListClickListener(ProjectListAdapter adapter, StationViewHolder holder, StationBean station){
        this.adapter=adapter;
        this.holder = holder;
        this.station = station;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when setListener has not supplied a listener.
        if (adapter.listener != null) {
            adapter.listener.onItemAction( 3, holder.container, 1, station );
        }
    }

}
