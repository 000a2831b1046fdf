package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;

import taiang.libdialog.dialog.MoreDialog;

/**
 * Sets the type text for three options. Unlike StationOptionListener, it ignores edit mode and
 * sends no command.
 */
class StationTextListener implements MoreDialog.MoreDialogListener {
    final StationActivity activity;
    final Context context;

    StationTextListener(StationActivity stationActivity, Context context) {
        this.activity = stationActivity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296950:
                this.activity.electricTypeView.setText(this.context.getString(2131624071));
                return;
            case 2131296952:
                this.activity.electricTypeView.setText(this.context.getString(2131624259));
                return;
            case 2131296954:
                this.activity.electricTypeView.setText(this.context.getString(2131624372));
                return;
            // Any other view leaves the text unchanged.
            default:
                return;
        }
    }
}
