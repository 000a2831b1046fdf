/*
 * Click handler that closes an AlertDialog and then reports the index fixed at construction to an
 * AreaCallback via onArea. It follows the same path as DismissCodeListener, which uses -99.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.service.AreaCallback;

import taiang.libdialog.dialog.AlertDialog;

class DismissIndexListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final AlertDialog dialog;
    private final AreaCallback listener;
    private final Context context;
    private final int index;

    DismissIndexListener(DialogServiceImpl outer, AlertDialog dialog, AreaCallback listener, Context context, int index) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so a null callback still dismisses the dialog.
        dialog.dismiss();
        if(listener != null){
            listener.onArea(context, index);
        }
    }
}
