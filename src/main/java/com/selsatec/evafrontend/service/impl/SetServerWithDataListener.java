/*
 * Confirm handler that reads only the IP from an AlertDialogSetServer and closes the dialog. It
 * then passes the IP, an empty port, the stored EditText, index and data to
 * ParamEditCallback.onConfirmWithData with the flag set to true.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selsatec.evafrontend.service.ParamEditCallback;

import taiang.libdialog.dialog.AlertDialogSetServer;

class SetServerWithDataListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialogSetServer dialog;
    private final ParamEditCallback listener;
    private final Context context;
    private final EditText text;
    private final int index;
    private final Object data;

    SetServerWithDataListener(DialogServiceImpl outer, AlertDialogSetServer dialog, ParamEditCallback listener, Context context, EditText text, int index, Object data) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.text = text;
        this.index = index;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The port field is never read, so the callback always gets an empty port.
        String ip = dialog.getMsgIP();
        // Dismissal happens even when the callback is null.
        dialog.dismiss();
        if(listener != null){
            listener.onConfirmWithData(context, ip, "", text, index,data, true);
        }
    }
}
