package com.selsatec.evafrontend.ui.config;

import android.view.View;

import com.selsatec.evafrontend.R;

import taiang.libdialog.dialog.MoreDialog;

class GatewayMoreClickListener implements MoreDialog.MoreDialogListener {

    final GatewayConfigureActivity activity;

    GatewayMoreClickListener(GatewayConfigureActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the delete entry does anything. The debug entry is accepted and ignored. The dialog's
     * single entry ("注销网关") is the first item of its menu layout.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_layout_debug) {
        } else if (id == R.id.more_dialog_item1) {
            activity.unregisterGateway();
        }
    }
}
