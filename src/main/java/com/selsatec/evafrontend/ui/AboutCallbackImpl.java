/*
 * Routes a result from AboutActivity. Flag 1 asks for install permission. Otherwise a "finish"
 * result closes the activity, and any other result is cast to int and forwarded with code 1 to the
 * registered download progress callback.
 */
package com.selsatec.evafrontend.ui;

import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ServiceResultCallback;

class AboutCallbackImpl implements AboutActivity.ResultCallback {
    final AboutActivity activity;

    AboutCallbackImpl(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int flag, Object result) {
        if (flag == 1) {
            activity.requestInstallPermission();
        } else {
            if ("finish".equals(result)) {
                activity.finish();
                return;
            }
            int value = (int) result;
            int flag2 = 1;

            com.selsatec.evafrontend.service.ResultCallback resultCallback = ServiceRegistry.getDownloadProgressCallback();
            // Nothing is forwarded when no callback is registered.
            if (resultCallback != null) {
                resultCallback.onResult(flag2, value, null);
            }


        }
    }
}
