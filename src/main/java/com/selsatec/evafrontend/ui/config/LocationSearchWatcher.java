/*
 * Starts an address search on each text change of the location screen. After every edit that
 * leaves text in the box, it reads activity.searchEdit, trims it and passes it to geocodeCity. The
 * city field is read only for the log line.
 */
package com.selsatec.evafrontend.ui.config;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selsatec.evafrontend.util.LogUtils;

class LocationSearchWatcher implements TextWatcher {
    final LatLngLocationActivity activity;
    LocationSearchWatcher(LatLngLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > 0) {
                // The query is taken from searchEdit rather than the Editable passed in. A text
                // made only of spaces still reaches geocodeCity, as an empty trimmed string.
                String string = activity.searchEdit.getText().toString();

                String city = activity.cityText.getText().toString();
                LogUtils.logInfo(LogUtils.getCallerInfo(), "-->city=" + city + "-->string=" + string);

                if (!TextUtils.isEmpty(string)) {
                    activity.geocodeCity(string.trim());
                }
            }
        }
    }
}
