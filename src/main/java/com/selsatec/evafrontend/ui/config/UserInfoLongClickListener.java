/*
 * Opens the avatar menu on UserInfoActivity on a long press and returns true, which marks the long
 * click as consumed so no normal click follows it.
 */
package com.selsatec.evafrontend.ui.config;

import android.view.View;

class UserInfoLongClickListener implements View.OnLongClickListener {
    final UserInfoActivity activity;

    UserInfoLongClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        this.activity.showAvatarMenu();
        return true;
    }
}
