/*
 * Shows the soft keyboard for the activity's search field whenever the attached view gains focus.
 * Losing focus does nothing.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;

class LatLngFocusChangeListener implements View.OnFocusChangeListener {
    final LatLngLocationActivity activity;
    final Context context;

    LatLngFocusChangeListener(LatLngLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showKeyboard(context, activity.searchEdit);
        }
    }
}
