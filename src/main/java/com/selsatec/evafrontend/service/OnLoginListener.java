package com.selsatec.evafrontend.service;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input dialog: option 1 is the positive button, 0 the negative one.
 */
public interface OnLoginListener {
    <T> void onLogin(Context context, int type, int option, T data, EditText editText, TextView textView);
}
