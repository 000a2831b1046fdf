package com.selsatec.evafrontend.service;

import android.content.Context;

/**
 * A device picked by its id.
 */
public interface ResultListener {
    void onDeviceSelected(Context context, String id);
}
