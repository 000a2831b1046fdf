/*
 * Drives pull-to-refresh on the fault and alarm statistics screen, reloading its data from the
 * first page.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

class FaultAlarmRefreshHandler implements PtrHandler {
    final FaultAlarmStatisticsActivity activity;

    FaultAlarmRefreshHandler(FaultAlarmStatisticsActivity context) {
        this.activity = context;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only while the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets the range to 21, the page to 1 and the list to empty before reloading; operation
        // type 1 loads fault statistics, 2 loads alarm statistics, and any other value sends no
        // request.
        this.activity.timeRange = 21;
        this.activity.pageIndex = 1;
        this.activity.alarmList = new ArrayList<>();
        if(this.activity.operationType  == 1){
            this.activity.loadFaultStatistics();
        }else if(this.activity.operationType  == 2){
            this.activity.loadAlarmStatistics();
        }
    }
}
