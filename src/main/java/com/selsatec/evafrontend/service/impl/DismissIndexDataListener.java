/*
 * Click handler that closes an AlertDialog and then passes the index and data object fixed at
 * construction to DialogCallback.onDialogResult. One instance serves any button whose result is
 * known when the dialog is built.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.service.DialogCallback;

import taiang.libdialog.dialog.AlertDialog;

class DismissIndexDataListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialog dialog;
    private final DialogCallback listener;
    private final Context context;
    private final int index;
    private final Object data;

    DismissIndexDataListener(DialogServiceImpl outer, AlertDialog dialog, DialogCallback listener, Context context, int index, Object data) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.index = index;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed even when the callback is null.
        dialog.dismiss();
        if(listener != null){
            listener.onDialogResult(context,index, data);
        }
    }
}
