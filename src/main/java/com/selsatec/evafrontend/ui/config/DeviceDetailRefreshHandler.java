/*
 * Connects the pull-to-refresh frame of DeviceDetailActivity to its data load. A pull is allowed
 * only when the library's default check says the content can be pulled down, and starting a
 * refresh calls activity.loadData().
 */
package com.selsatec.evafrontend.ui.config;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DeviceDetailRefreshHandler implements PtrHandler {
    final DeviceDetailActivity activity;

    DeviceDetailRefreshHandler(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadData();
    }
}
