/*
 * Pull-to-refresh handler for the electrical energy screen. A pull is allowed only when the
 * library's default check says the content can be pulled down. Starting a refresh calls the
 * module-list callback from ServiceRegistry with (1, 1, 1).
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ElectricalEnergyRefreshHandler implements PtrHandler {
    
    final ElectricalEnergyAnalysisActivity activity;

    ElectricalEnergyRefreshHandler(ElectricalEnergyAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ResultCallback callback = ServiceRegistry.getModuleListCallback();
        // If no callback is registered, the pull starts nothing.
        if (callback != null) {
            callback.onResult(1, 1, 1);
        }
    }
}
