/*
 * Handles the three-item language choice of StationActivity, where items 1, 2 and 3 stand for "0",
 * "1" and "2". When mType is non-zero, the chosen value is written into args[0] and sent with
 * requestAttrUpdate(1201, 1020, "", value). When mType is 0, nothing is sent and only
 * languageView's text changes. Other view ids are ignored.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;

import taiang.libdialog.dialog.MoreDialog;
import com.selsatec.evafrontend.R;

class StationOptionListener implements MoreDialog.MoreDialogListener {
    final StationActivity activity;
    final Context context;
    final String[] args;

    StationOptionListener(StationActivity stationActivity, Context context, String[] args) {
        this.activity = stationActivity;
        this.context = context;
        this.args = args;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_dialog_item1:
                if (this.activity.mType != 0) {
                    // args is the caller's array, so writing element 0 makes the choice visible to
                    // anything holding that same array.
                    this.args[0] = "0";
                    this.activity.requestAttrUpdate(1201, 1020, "", this.args[0]);
                    return;
                }
                // In mode 0 the view shows the text_null string and args stays unchanged.
                this.activity.languageView.setText(this.context.getString(R.string.text_null));
                return;
            case R.id.more_dialog_item2:
                if (this.activity.mType != 0) {
                    this.args[0] = "1";
                    this.activity.requestAttrUpdate(1201, 1020, "", this.args[0]);
                    return;
                }
                this.activity.languageView.setText(this.context.getString(R.string.text_language_chinese));
                return;
            case R.id.more_dialog_item3:
                if (this.activity.mType != 0) {
                    this.args[0] = "2";
                    this.activity.requestAttrUpdate(1201, 1020, "", this.args[0]);
                    return;
                }
                this.activity.languageView.setText(this.context.getString(R.string.text_language_english));
                return;
            default:
                return;
        }
    }
}
