/*
 * Switches the energy-analysis activity between two modes. Event 0 sets mode 0 and calls loadData,
 * event 1 sets mode 1 and calls loadStationList, and other events do nothing.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

class ElectricalEnergySwitchListener implements OnItemActionListener {
    final ElectricalEnergyAnalysisActivity activity;

    ElectricalEnergySwitchListener(ElectricalEnergyAnalysisActivity i) {
        activity = i;
    }

    @Override
    public <T> void onItemAction(int eventType, View view, int groupPosition, T body) {
        switch (eventType) {
            case 0: {
                // mode is written before the load call, so any load that reads it sees the new
                // value.
                activity.mode = 0;

                activity.loadData();
                break;
            }
            case 1: {
                activity.mode = 1;

                activity.loadStationList();
                break;
            }
            default: {
                break;
            }
        }
    }
}
