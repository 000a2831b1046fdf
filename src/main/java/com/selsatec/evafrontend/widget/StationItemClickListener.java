/*
 * Passes the tapped station to the picker's select listener and then dismisses the dialog.
 */
package com.selsatec.evafrontend.widget;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.evafrontend.entity.StationBean;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationPickerDialog owner;


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no listener set, a tap does nothing and the dialog stays open; position indexes
        // owner.stations, the same list the adapter was built from.
        if (this.owner.selectListener != null) {
            owner.selectListener.onStationSelected(owner.stations.get(position));
            if (owner.dialog != null)
                owner.dialog.dismiss();
        }
    }

    StationItemClickListener(StationPickerDialog dialog) {
        super();
        this.owner = dialog;
    }
}
