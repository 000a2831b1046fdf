/*
 * Makes a click on any view ask LoginActivity to show its storage permission request. The clicked
 * view itself is ignored.
 */
package com.selsatec.evafrontend.ui;

import android.view.View;

class StoragePermissionClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    StoragePermissionClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        this.loginActivity.showRequestStoragePermission();
    }
}
