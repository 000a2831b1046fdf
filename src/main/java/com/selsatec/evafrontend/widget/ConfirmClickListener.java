package com.selsatec.evafrontend.widget;

import android.view.View;

/**
 * The confirm button of the result dialog: closes it, then runs the caller's listener if any.
 */
class ConfirmClickListener implements View.OnClickListener {
    final EvaDialogBuilder builder;
    final View.OnClickListener listener;

    ConfirmClickListener(EvaDialogBuilder builder, View.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
