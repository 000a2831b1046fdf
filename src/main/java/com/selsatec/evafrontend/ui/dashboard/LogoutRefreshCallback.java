/*
 * Observer that ends logout without navigating: it logs whichever integer the chain emits and then
 * dismisses the fragment's progress dialog, so the user stays on the current screen.
 */
package com.selsatec.evafrontend.ui.dashboard;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * 注销结果回调
 */
class LogoutRefreshCallback extends BaseObserver<Integer> {
    final UserFragment fragment;

    LogoutRefreshCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(Integer result) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=" + result);
        // 回调到UI
        fragment.dismissProgress();
    }
}
