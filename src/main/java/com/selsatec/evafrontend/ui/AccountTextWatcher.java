/*
 * Keeps the account icon and tip view in step with the account field. Typing brightens the icon
 * and sets isTourist. The tip view is enabled only if isKeepSignedIn, which the password watcher
 * sets, is already true. Clearing the field dims the icon and disables the tip view.
 */
package com.selsatec.evafrontend.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 用户账号TextWatcher
 */
class AccountTextWatcher implements TextWatcher {

    final LoginActivity activity;
    AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当用户输入内容时 帐号图标为高亮
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            activity.isTourist = true;
            activity.accountIcon.setAlpha(1f);
            if (activity.isKeepSignedIn) {
                activity.tipView.setEnabled(true);
                activity.tipView.setAlpha(1f);
                activity.tipView.setOnClickListener(activity.clickListener);
            }
        }

        // This check runs apart from the branch above. An empty account field always disables the
        // tip view, whatever the password state.
        if (s.length() <= 0) {
            activity.isTourist = false;
            activity.tipView.setEnabled(false);
            activity.tipView.setAlpha(0.5f);
            activity.tipView.setOnClickListener(null);
            // 输入为空时 帐号图标变暗
            activity.accountIcon.setAlpha(0.5f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
