/*
 * Click handler that calls OnLoginListener.onLogin with option 0, plus the context, index, data,
 * EditText and TextView fixed at construction. It is the counterpart of OptionOneListener, which
 * passes 1.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.evafrontend.service.OnLoginListener;

class OptionZeroListener implements View.OnClickListener {
    private final DialogServiceImpl outer;
    private final OnLoginListener listener;
    private final Context context;
    private final int index;
    private final Object data;
    private final EditText text;
    private final TextView view;

    OptionZeroListener(DialogServiceImpl outer, OnLoginListener listener, Context context, int index, Object data, EditText text, TextView view) {
        this.outer = outer;
        this.listener = listener;
        this.context = context;
        this.index = index;
        this.data = data;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click a no-op; no dialog is dismissed here.
        if(listener != null){
            listener.onLogin(context, index, 0, data, text, view);
        }
    }
}
