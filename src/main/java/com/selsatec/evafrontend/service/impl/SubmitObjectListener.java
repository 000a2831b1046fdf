/*
 * Click handler that passes empty IP and port strings, the stored EditText, index and data to
 * ParamEditCallback.onConfirmWithData with the flag set to false. It does the same job as
 * SetServerWithDataListener, but without a server dialog.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selsatec.evafrontend.service.ParamEditCallback;

class SubmitObjectListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final ParamEditCallback listener;
    private final Context context;
    private final EditText text;
    private final int index;
    private final Object data;

    SubmitObjectListener(DialogServiceImpl outer, ParamEditCallback listener, Context context, EditText text, int index, Object data) {
        this.outer = outer;
        this.listener = listener;
        this.context = context;
        this.text = text;
        this.index = index;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // No dialog is touched, and a null callback makes the click do nothing.
        if(listener != null){
            listener.onConfirmWithData(context, "", "", text,index, data, false);
        }
    }
}
