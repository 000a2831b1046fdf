/*
 * Connects the pull-to-refresh frame to the debugging screen. A pull is allowed only when the
 * content can still be pulled down, and each refresh calls activity.loadData with the module
 * config held here.
 */
package com.selsatec.evafrontend.ui.config;

import android.view.View;

import com.selsatec.evafrontend.entity.ModuleConfigBean;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DebuggingRefreshHandler implements PtrHandler {
    final DebuggingActivity activity;
    final ModuleConfigBean config;

    DebuggingRefreshHandler(DebuggingActivity activity, ModuleConfigBean config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library's default check, which refuses a refresh while the content is
        // scrolled away from its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadData(config);
    }
}
