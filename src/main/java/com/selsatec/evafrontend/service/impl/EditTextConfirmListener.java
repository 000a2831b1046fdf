/*
 * Confirm handler that calls EditCallback.onEditConfirm with the stored context and EditText,
 * passing an empty string as the value instead of any text read from a dialog.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selsatec.evafrontend.service.EditCallback;

class EditTextConfirmListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final EditCallback listener;
    private final Context context;
    private final EditText text;

    EditTextConfirmListener(DialogServiceImpl outer, EditCallback listener, Context context, EditText text) {
        this.outer = outer;
        this.listener = listener;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no callback was given, and no dialog is closed here.
        if(listener != null){
            listener.onEditConfirm(context, "", text);
        }
    }
}
