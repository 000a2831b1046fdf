package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

/**
 * Supplies the owner's activity to the time picker. It is read on each call, so later changes to
 * the owner's field are seen.
 */
class ActivityProvider4 implements TimePickerViewSmall.ActivityProvider {
    final FaultStatisticsAdapter2 owner;

    ActivityProvider4(FaultStatisticsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public Activity getActivity() {
        return owner.activity;
    }
}
