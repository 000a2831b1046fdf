/*
 * Pull-to-refresh handler for OperationsOrderActivity. A pull is allowed when the library's
 * default check passes. A refresh resets selectedCount to 21 and the page to 1, marks the activity
 * as loading and reloads the statistics.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OperationsOrderRefreshHandler implements PtrHandler {
    
    final OperationsOrderActivity activity;

    OperationsOrderRefreshHandler(OperationsOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.selectedCount = 21;
        activity.currentPage = 1;
        activity.isLoading = true;
        activity.loadStatistics();
    }
}
