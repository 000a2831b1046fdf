/*
 * Maps tab selection onto the activity. Tab 0 records loadStage 0 and calls loadByIndex(1); tab 1
 * records loadStage 1 and calls loadByPosition(1).
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;

class ElectricalEnergyTabListener implements OnItemActionListener {
    final ElectricalEnergyAnalysisActivity activity;

    ElectricalEnergyTabListener(ElectricalEnergyAnalysisActivity i) {
        activity = i;
    }

    @Override
    public <T> void onItemAction(int id, View view, int flag, T body) {
        switch (id) {
            case 0: {
                // ElectricalEnergyTimeListener reads loadStage to decide which loader runs again
                // after a time change.
                activity.loadStage = 0;

                activity.loadByIndex(1);
                break;
            }
            case 1: {
                activity.loadStage = 1;

                activity.loadByPosition(1);
                break;
            }
            default: {
                break;
            }
        }
    }
}
