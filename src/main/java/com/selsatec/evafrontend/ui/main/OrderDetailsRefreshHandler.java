/*
 * Connects the order details pull-to-refresh to the activity: a pull is allowed only when the
 * content can be pulled down, and each refresh calls loadOrderDetail.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderDetailsRefreshHandler implements PtrHandler {
    final OrderDetailsActivity activity;

    OrderDetailsRefreshHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // True only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.loadOrderDetail();
    }
}
