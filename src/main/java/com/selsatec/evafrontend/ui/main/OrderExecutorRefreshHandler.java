/*
 * Connects pull-to-refresh on the executor list to OrderExecutorListActivity.loadExecutors. A pull
 * is allowed only when the library's default check reports the content can be pulled down. Each
 * refresh start triggers one reload of the executors.
 */
package com.selsatec.evafrontend.ui.main;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderExecutorRefreshHandler implements PtrHandler {
        final OrderExecutorListActivity activity;

        OrderExecutorRefreshHandler(OrderExecutorListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            activity.loadExecutors();
        }
    }
