/*
 * Keeps the password icon and tip view in step with the password field. Typing brightens the icon
 * and sets isKeepSignedIn. The tip view is enabled only when isTourist is true, meaning the
 * account field has text. Clearing the field resets the flag, dims the icon and disables the tip
 * view.
 */
package com.selsatec.evafrontend.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 密码TextWatcher
 */
class PasswordTextWatcher implements TextWatcher {

    final LoginActivity activity;
    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            activity.isKeepSignedIn = true;
            // 当他输入内容时 密码图标为高亮
            activity.passwordIcon.setAlpha(1f);

            // Reads the account field directly, so isTourist is set here even when the account
            // watcher has not set it.
            if (!TextUtils.isEmpty(activity.accountInput.getText().toString())) {
                activity.isTourist = true;
            }

            if (activity.isTourist) {
                activity.tipView.setEnabled(true);
                activity.tipView.setAlpha(1f);
                activity.tipView.setOnClickListener(activity.clickListener);
            }

        }

        // An empty password always disables the tip view, even with an account entered.
        if (s.length() <= 0) {
            activity.isKeepSignedIn = false;
            activity.tipView.setEnabled(false);
            activity.tipView.setAlpha(0.5f);
            activity.tipView.setOnClickListener(null);
            // 输入为空时 密码图标变暗
            activity.passwordIcon.setAlpha(0.5f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
