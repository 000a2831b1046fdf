/*
 * Handles item actions from the energy-analysis screen. Action id 1 replaces the contents of the
 * main_fragment container with a new ModuleListFragment, and every other id is ignored. The view,
 * flag and body arguments are not read.
 */
package com.selsatec.evafrontend.ui.main;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.dashboard.ModuleListFragment;

class ElectricalEnergyFragmentListener implements OnItemActionListener {
    final ElectricalEnergyAnalysisActivity activity;

    ElectricalEnergyFragmentListener(ElectricalEnergyAnalysisActivity i) {
        activity = i;
    }

    @Override
    public <T> void onItemAction(final int id, View view, int flag, T body) {
        switch (id) {
            case 1: {
                android.support.v4.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_fragment, new ModuleListFragment());
                // commit() schedules the replace to run later. If called after the activity has
                // saved its state, it throws IllegalStateException.
                fragmentTransaction.commit();
                break;
            }
            default: {
                break;
            }
        }
    }
}
