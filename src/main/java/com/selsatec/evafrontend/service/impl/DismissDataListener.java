/*
 * Click handler that closes an AlertDialog and then reports index -1, together with the stored
 * data object, to a DialogCallback.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.service.DialogCallback;

import taiang.libdialog.dialog.AlertDialog;

class DismissDataListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialog dialog;
    private final DialogCallback listener;
    private final Context context;
    private final Object data;

    DismissDataListener(DialogServiceImpl outer, AlertDialog dialog, DialogCallback listener, Context context, Object data) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the null check, so a missing callback still closes the dialog.
        dialog.dismiss();
        if(listener != null){
            listener.onDialogResult(context,-1, data);
        }
    }
}
