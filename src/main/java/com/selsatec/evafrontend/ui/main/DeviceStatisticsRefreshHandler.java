/*
 * Connects pull-to-refresh on the device statistics screen to
 * DeviceStatisticsListActivity.loadData. A pull is accepted only when the library's default check
 * says the content can be pulled down. Each refresh start triggers one call to loadData.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DeviceStatisticsRefreshHandler implements PtrHandler {
        final DeviceStatisticsListActivity activity;

        DeviceStatisticsRefreshHandler(DeviceStatisticsListActivity activity) {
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
