package com.selsatec.evafrontend.service;

import android.content.Context;
import android.widget.EditText;

/**
 * Change password dialog: the new password on confirm, "" on cancel.
 */
public interface EditCallback {
    void onEditConfirm(Context context, String newPassword, EditText editText);
}
