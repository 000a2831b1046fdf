package com.selsatec.evafrontend.service;

import android.content.Context;

/**
 * Positive button of a plain alert dialog.
 */
public interface ActionCallback {
    void onAction(Context context);
}
