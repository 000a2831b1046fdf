/*
 * Handles the status code from the user-info avatar step. A code of 200 leads to
 * activity.uploadAvatar, and any other code shows the photo-failure text with the mapped error.
 * The progress indicator is dismissed on every path.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

class UserInfoUploadObserver extends BaseObserver<Integer> {
    final UserInfoActivity activity;
    final Context context;
    final int value;

    UserInfoUploadObserver(UserInfoActivity activity, Context context, int value) {
        this.activity = activity;
        this.context = context;
        this.value = value;
    }

    @Override
    public void onValue(Integer value) {
        if (this.activity.isFinishing()) {
            this.activity.dismissProgress();
            return;
        } else if (value.intValue() != 200) {
            this.activity.showMessage(this.context.getString(R.string.photo_set_fail) + ErrorMessages.getErrorMessage(this.context, value.intValue()), "");
        } else {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u4e0a\u4f20\u5934\u50cf\u6253\u5370\u6d4b\u8bd5--->attrId=111111");
            // Only a code of exactly 200 starts the avatar upload.
            this.activity.uploadAvatar();
        }
        this.activity.dismissProgress();
    }
}
