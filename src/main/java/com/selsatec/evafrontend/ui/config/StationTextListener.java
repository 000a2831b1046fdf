/*
 * Sets StationActivity's electric-type view from a three-item dialog. Item 3 shows the high
 * voltage level, item 2 the low one and item 1 the text_null string. Only the view's text changes
 * and no request is sent; any other id is ignored.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;

import taiang.libdialog.dialog.MoreDialog;
import com.selsatec.evafrontend.R;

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
            // The cases run 3, 2, 1, but each id matches on its own, so their order has no effect.
            case R.id.more_dialog_item3:
                this.activity.electricTypeView.setText(this.context.getString(R.string.voltage_level_high));
                return;
            case R.id.more_dialog_item2:
                this.activity.electricTypeView.setText(this.context.getString(R.string.voltage_level_low));
                return;
            case R.id.more_dialog_item1:
                this.activity.electricTypeView.setText(this.context.getString(R.string.text_null));
                return;
            default:
                return;
        }
    }
}
