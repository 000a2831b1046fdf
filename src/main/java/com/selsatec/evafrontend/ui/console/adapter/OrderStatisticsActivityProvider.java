package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;

import com.selsatec.evafrontend.widget.TimePickerViewSmall;

/**
 * Supplies the owner's activity to the time picker. It is read on each call, so later changes to
 * the owner's field are seen.
 */
class OrderStatisticsActivityProvider implements TimePickerViewSmall.ActivityProvider {
    final OrderStatisticsAdapter owner;

    OrderStatisticsActivityProvider(OrderStatisticsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Activity getActivity() {
        return owner.activity;
    }
}
