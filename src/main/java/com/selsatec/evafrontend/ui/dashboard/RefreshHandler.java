/*
 * Drives pull-to-refresh on MainFragment, allowing a pull only when the library's default check
 * says the content can be pulled down. Starting a refresh reloads the fragment's station data.
 * When a module reload callback is registered in ServiceRegistry, it also calls that callback with
 * (1, 1, null).
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.view.View;

import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {

    final MainFragment fragment;

    RefreshHandler(MainFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        fragment.loadStationData();
        ResultCallback callback=ServiceRegistry.getModuleReloadCallback();
        if(callback!=null){
            callback.onResult(1,1,null);
        }
    }
}
