/*
 * Routes a login dialog result. Type 1 opens the unknown-source dialog, a "finish" payload closes
 * the activity, and any other payload goes as a version type to the registered download progress
 * callback.
 */
package com.selsatec.evafrontend.ui;

import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;

/**
 * 回调处理器
 */
class LoginCallbackHandler implements LoginActivity.DialogResultListener {

    final LoginActivity activity;

    LoginCallbackHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type, Object obj) {
        if (type == 1) {
            activity.showUnknownSourceDialog();
        } else if ("finish".equals(obj)) {
            activity.finish();
        } else {
            // Here obj must be a non-null Integer, or the cast or unboxing throws.
            int versionType = ((Integer)obj).intValue();
            ResultCallback callback = ServiceRegistry.getDownloadProgressCallback();
            // With no callback registered, the result is dropped.
            if (callback != null) {
                callback.onResult(1, versionType, null);
            }
        }
    }
}
