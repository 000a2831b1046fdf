package com.selsatec.evafrontend.service;

import android.content.Context;
import android.widget.EditText;

/**
 * Server setting dialog: the entered ip and port on confirm (keepKeyboard true), empty on cancel.
 */
public interface EditDialogCallback {
    void onConfirm(Context context, String ip, String port, EditText editText, boolean keepKeyboard);
}
