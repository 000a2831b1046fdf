/*
 * Connects a pull-to-refresh frame to StationListActivity: a pull is allowed only when the
 * library's default check finds the content can be pulled down, and starting a refresh reloads the
 * stations through loadStations.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class StationListRefreshHandler implements PtrHandler {
    
    final StationListActivity activity;

    StationListRefreshHandler(StationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadStations();
    }
}
