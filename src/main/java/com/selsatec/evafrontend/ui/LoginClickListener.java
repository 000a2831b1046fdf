package com.selsatec.evafrontend.ui;

import android.view.View;

/**
 * A click on the bound view only triggers the storage permission request.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        this.loginActivity.showRequestStoragePermission();
    }
}
