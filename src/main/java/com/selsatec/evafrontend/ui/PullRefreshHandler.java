/*
 * Connects the pull-to-refresh frame to the home screen. A pull starts only when the library's
 * default check says the content can be pulled down. Starting a refresh calls loadTreeData on the
 * activity.
 */
package com.selsatec.evafrontend.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    final HomeActivity activity;

    PullRefreshHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadTreeData();
    }
}
