/*
 * Closes the AlertDialog it was built with whenever the attached view is clicked, with no other
 * effect.
 */
package com.selsatec.evafrontend.ui.config;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final AlertDialog dialog;

    DialogDismissClickListener(UserInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
