/*
 * Runnable that hides the user-info activity's avatar view by setting its visibility to 8, which
 * is View.GONE.
 */
package com.selsatec.evafrontend.ui.config;

class AvatarHideRunnable implements Runnable {
    final UserInfoActivity activity;

    AvatarHideRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.avatarView.setVisibility(8);
    }
}
