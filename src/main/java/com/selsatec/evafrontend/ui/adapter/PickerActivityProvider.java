/*
 * Lets the small time picker get its host Activity by reading the owning adapter's activity field
 * each time it is asked.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.app.Activity;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class PickerActivityProvider implements TimePickerViewSmall.ActivityProvider {
    final AlarmStatisticsAdapter owner;

    PickerActivityProvider(AlarmStatisticsAdapter _owner) {
        owner = _owner;
    }

    @Override
    public Activity getActivity() {
        // The field is read at call time, so a later change on the owner is seen here.
        return owner.activity;
    }
}
