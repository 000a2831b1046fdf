/*
 * Pull-to-refresh handler for the telemetry curve screen. A refresh is allowed only when the
 * library's default check finds the content can be pulled down, and a refresh reloads the fallback
 * curve.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TelemetryCurveRefreshHandler implements PtrHandler {
    final LoaderTelemetryCurveActivity activity;

    TelemetryCurveRefreshHandler(LoaderTelemetryCurveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // actionType is set to 2 before the reload, so loadFallbackCurve runs with it already in
        // place.
        activity.actionType = 2;
        activity.loadFallbackCurve();
    }
}
