/*
 * Receives the return from the app-details settings screen for OrderDetailsActivity and takes no
 * action, so the returned intent is ignored.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Intent;

import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

class OrderDetailsAppDetailCallback implements GoAppDetailCallBack
{

    final OrderDetailsActivity activity;

    OrderDetailsAppDetailCallback(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }

    @Override
    public void onBackFromAppDetail(Intent intent)
    {
    }
}
