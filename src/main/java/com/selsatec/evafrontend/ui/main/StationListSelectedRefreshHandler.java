/*
 * Connects the pull-to-refresh frame of StationListSelectedActivity to that activity's station
 * loading. A pull may start only when the library's default check allows it, and each refresh that
 * begins reloads the stations.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class StationListSelectedRefreshHandler implements PtrHandler
{

    final StationListSelectedActivity activity;

    StationListSelectedRefreshHandler(StationListSelectedActivity stationListSelectedActivity) {
        activity = stationListSelectedActivity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1)
    {
        // The library's default test lets the pull start only when the content view is scrolled to
        // its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        activity.loadStations();
    }
}
