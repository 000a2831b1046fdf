package com.selsatec.evafrontend.service;

import android.content.Context;
import android.widget.EditText;

/**
 * Input dialog that carries data: positive is true for the confirm button.
 */
public interface ParamEditCallback<T> {
    void onConfirmWithData(Context context, String ip, String port, EditText editText, int index, T data, boolean positive);
}
