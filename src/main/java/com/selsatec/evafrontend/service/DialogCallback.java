package com.selsatec.evafrontend.service;

import android.content.Context;

/**
 * Button of a dialog that carries data: the negative button gives -1, the positive one the index.
 */
public interface DialogCallback {
    void onDialogResult(Context context, int index, Object data);
}
