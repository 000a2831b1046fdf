/*
 * Connects pull-to-refresh on the device list to the activity. A pull is allowed only when the
 * content can be pulled down, and each refresh reloads the devices of the station given at
 * construction.
 */
package com.selsatec.evafrontend.ui.config;

import android.view.View;

import com.selsatec.evafrontend.entity.StationBean;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DeviceListRefreshHandler implements PtrHandler {
    final DeviceListActivity activity;
    final StationBean bean;

    @SuppressWarnings("WeakerAccess")
    DeviceListRefreshHandler(DeviceListActivity activity, StationBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The station is fixed when the handler is built, so every later refresh reloads that same
        // station.
        this.activity.loadStationDevices(this.bean);
    }
}
