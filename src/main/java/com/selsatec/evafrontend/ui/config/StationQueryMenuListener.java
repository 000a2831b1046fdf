/*
 * Handles taps in the MoreDialog menu: item 1 runs the activity's station query again, while item
 * 2 and any other id do nothing.
 */
package com.selsatec.evafrontend.ui.config;

import android.view.View;

import com.selsatec.evafrontend.R;

import taiang.libdialog.dialog.MoreDialog;

class StationQueryMenuListener implements MoreDialog.MoreDialogListener {
    final StationActivity activity;

    StationQueryMenuListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Item 2 is checked first and returns at once, so only the item 1 id reaches queryStation.
        if (id == R.id.more_dialog_item2) {
            return;
        }
        if (id == R.id.more_dialog_item1) {
            this.activity.queryStation();
        }
    }
}
