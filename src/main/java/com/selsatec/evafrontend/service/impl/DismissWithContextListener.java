/*
 * Click handler that closes an AlertDialog and then calls ActionCallback.onAction with the stored
 * context; no result value is carried.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.service.ActionCallback;

import taiang.libdialog.dialog.AlertDialog;

class DismissWithContextListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialog dialog;
    private final ActionCallback listener;
    private final Context context;

    DismissWithContextListener(DialogServiceImpl outer, AlertDialog dialog, ActionCallback listener, Context context) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismissal does not depend on the callback; a null callback only skips the notification.
        dialog.dismiss();
        if(listener != null){
            listener.onAction(context);
        }
    }
}
