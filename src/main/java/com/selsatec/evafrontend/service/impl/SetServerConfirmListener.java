/*
 * Confirm handler for the server-address dialog. It reads the IP and port from the
 * AlertDialogSetServer and passes them, with the context and stored EditText, to
 * EditDialogCallback.onConfirm with the last flag set to true.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selsatec.evafrontend.service.EditDialogCallback;

import taiang.libdialog.dialog.AlertDialogSetServer;

class SetServerConfirmListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialogSetServer dialog;
    private final EditDialogCallback listener;
    private final Context context;
    private final EditText text;

    SetServerConfirmListener(DialogServiceImpl outer, AlertDialogSetServer dialog, EditDialogCallback listener, Context context, EditText text) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        String ip = dialog.getMsgIP();
        String port = dialog.getMsgPort();
        // The dialog stays open here, unlike in SetServerWithDataListener, and a null callback
        // makes the click do nothing.
        if(null!=listener){
            listener.onConfirm(context, ip,port,text, true);
        }
    }
}
