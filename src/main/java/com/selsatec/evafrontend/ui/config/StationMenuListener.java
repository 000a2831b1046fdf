package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;

import taiang.libdialog.dialog.MoreDialog;

/**
 * Each station MoreDialog entry replaces the text of activity.labelView with a fixed
 * string resource. A click on any other view id leaves the text unchanged, and nothing else in the
 * activity is touched.
 */
class StationMenuListener implements MoreDialog.MoreDialogListener {
    final StationActivity activity;
    final Context context;

    StationMenuListener(StationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_dialog_item1:
                activity.labelView.setText(context.getString(R.string.click_go_to_mobile_config));
                break;
            case R.id.more_dialog_item2:
                activity.labelView.setText(context.getString(R.string.level_count_offline));
                break;
            case R.id.more_dialog_item3:
                activity.labelView.setText(context.getString(R.string.share_station_done));
                break;
            case R.id.more_dialog_item4:
                activity.labelView.setText(context.getString(R.string.set_fast_mode_done));
                break;
            default:
                break;
        }
    }
}
