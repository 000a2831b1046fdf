/*
 * Hands TimePickerViewSmall the activity stored in FaultStatisticsAdapter. The field is read at
 * each call, so a later setCallback is still seen.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class PickerActivityProvider implements TimePickerViewSmall.ActivityProvider {

    final FaultStatisticsAdapter adapter;

    PickerActivityProvider(FaultStatisticsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Activity getActivity() {
        return adapter.activity;
    }
}
