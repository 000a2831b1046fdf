/*
 * Connects pull-to-refresh to the energy analysis screen. A refresh is allowed only when the
 * library's default check finds the content can be pulled down, and starting one just reloads the
 * activity's data.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ElecEnerRefreshHandler implements PtrHandler {
    final ElecEnerAnalysisActivity activity;

    ElecEnerRefreshHandler(ElecEnerAnalysisActivity activity) {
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
