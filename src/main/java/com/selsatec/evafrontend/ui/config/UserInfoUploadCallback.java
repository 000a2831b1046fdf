/*
 * Receives the result of a picture upload from ImageTools and passes its attribute ID straight to
 * the activity's submitUserAttr.
 */
package com.selsatec.evafrontend.ui.config;

import com.selsatec.evafrontend.util.ImageTools;
import com.selsatec.evafrontend.util.LogUtils;

/** Forwards the picture upload result to the activity. */
class UserInfoUploadCallback implements ImageTools.UploadResultListener {
    final UserInfoActivity activity;

    @SuppressWarnings("WeakerAccess")
    UserInfoUploadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(int attrId) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=200");

        // No check is made on attrId before it is forwarded.
        this.activity.submitUserAttr(attrId);
    }
}
