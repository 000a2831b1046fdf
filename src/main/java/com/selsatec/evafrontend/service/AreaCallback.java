package com.selsatec.evafrontend.service;

import android.content.Context;

/**
 * Button of a coded dialog: the negative button gives -99, the positive one the dialog's code.
 */
public interface AreaCallback {
    void onArea(Context context, int code);
}
