/*
 * Handles taps in StationActivity's more-menu dialog. The second item opens the analyze
 * confirmation for this mode and TextView. The first item either sends an attribute update or only
 * relabels the TextView.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import taiang.libdialog.dialog.MoreDialog;
import com.selsatec.evafrontend.R;

class StationDialogClickListener implements MoreDialog.MoreDialogListener {
    final StationActivity activity;
    final TextView view;
    final Context context;
    final int mode;

    StationDialogClickListener(StationActivity activity, TextView view, Context context, int mode) {
        this.activity = activity;
        this.view = view;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The parameter is the tapped menu item; this.view is the constructor's TextView.
        int i = view.getId();
        if (i == R.id.more_dialog_item2) {
            activity.showAnalyzeConfirmDialog(mode, this.view);
        } else if (i == R.id.more_dialog_item1) {
            // With a non-zero mType, mode 1 sends code 1023 and any other mode sends 1030, both
            // with "0". With mType 0, nothing is sent.
            if (activity.mType != 0) {
                int commandType = mode == 1 ? 1023 : 1030;
                activity.requestAttrUpdate(1201, commandType, "", "0");
            } else {
                this.view.setText(context.getString(R.string.manual_control));
            }
        }
    }
}
