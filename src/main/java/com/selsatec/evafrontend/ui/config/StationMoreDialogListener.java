/*
 * Handles taps in the station screen's more-menu dialog. The second item applies the station edits
 * through the activity. The first shows a notice and opens DataModificationActivity to edit the
 * station ID, passing type 3002, a title and the ID text currently shown.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import taiang.libdialog.dialog.MoreDialog;
import com.selsatec.evafrontend.R;

class StationMoreDialogListener implements MoreDialog.MoreDialogListener {
    final StationActivity activity;
    final Context context;

    StationMoreDialogListener(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Any other view ID falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.more_dialog_item2:
                this.activity.applyStationChanges();
                break;
            case R.id.more_dialog_item1:
                this.activity.showMessage(this.context.getString(R.string.station_modify_id), "");
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this.context, DataModificationActivity.class);
                intent.putExtra("type", 3002);
                intent.putExtra("title", this.context.getString(R.string.station_id_title));
                String stationId = this.activity.stationIdView.getText().toString();
                intent.putExtra("content", stationId);
                this.activity.startActivity(intent);
        }

    }
}
