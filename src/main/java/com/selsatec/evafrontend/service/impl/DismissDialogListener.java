/*
 * Click handler whose only effect is to dismiss the AlertDialog it was built with; no result is
 * passed to anyone.
 */
package com.selsatec.evafrontend.service.impl;

import android.view.View;

import taiang.libdialog.dialog.AlertDialog;

class DismissDialogListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialog dialog;

    DismissDialogListener(DialogServiceImpl outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
