/*
 * Confirm handler for the change-password dialog. It reads the new password with getMsgChangeNew
 * and passes it, the context and the stored EditText to EditCallback.onEditConfirm.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selsatec.evafrontend.service.EditCallback;

import taiang.libdialog.dialog.AlertDialogChangePassword;

class ChangePasswordListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialogChangePassword dialog;
    private final EditCallback listener;
    private final Context context;
    private final EditText text;

    ChangePasswordListener(DialogServiceImpl outer, AlertDialogChangePassword dialog, EditCallback listener, Context context, EditText text) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        String password = dialog.getMsgChangeNew();
        // With a null callback the click does nothing, and in either case the dialog is not
        // dismissed here.
        if(null!=listener){
            listener.onEditConfirm(context, password, text);
        }
    }
}
