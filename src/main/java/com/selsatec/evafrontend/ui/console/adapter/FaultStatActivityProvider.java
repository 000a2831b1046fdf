/*
 * Lets the small time picker get the activity held by FaultStatAdapter. The field is read on each
 * call, so the picker gets whatever the adapter holds at that moment.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class FaultStatActivityProvider implements TimePickerViewSmall.ActivityProvider {
    final FaultStatAdapter adapter;

    FaultStatActivityProvider(FaultStatAdapter statisticsAdapter) {
        this.adapter = statisticsAdapter;
    }

    @Override
    public Activity getActivity() {
        return this.adapter.activity;
    }
}
