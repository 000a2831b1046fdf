/*
 * Gives the time picker the activity held by the system-run statistics adapter, reading the
 * owner's field on each call.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

class SystemRunActivityProvider implements TimePickerViewSmall.ActivityProvider {
    final SystemRunStatisticsAdapter owner;

    SystemRunActivityProvider(SystemRunStatisticsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Activity getActivity() {
        return owner.activity;
    }
}
