/*
 * Receives the permission library's callback for when the user comes back from the app's system
 * detail screen, and keeps a reference to the user-info activity that created it.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Intent;

import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

class AppDetailCallback implements GoAppDetailCallBack {
    final UserInfoActivity activity;

    AppDetailCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackFromAppDetail(Intent intent) { }
}
