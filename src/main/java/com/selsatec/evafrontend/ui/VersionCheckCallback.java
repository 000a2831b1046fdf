/*
 * Receives the version check result for the login screen and dismisses its progress dialog on
 * every path. If the activity is finishing it stops there, and a null result shows a
 * load-exception hint. A nonzero result code does nothing more. A zero result of type 101 is
 * passed to checkUpgrade, and any other type is dropped.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.base.callback.BaseObserver;

class VersionCheckCallback extends BaseObserver<VersionBean> {
    final LoginActivity loginActivity;
    final Context context;

    VersionCheckCallback(LoginActivity activity, Context context) {
        super();
        loginActivity = activity;
        this.context = context;
    }

    @Override
    public void onValue(VersionBean versionBean) {
        if (loginActivity.isFinishing()) {

            loginActivity.dismissProgressDialog();
            return;
        }
        if (versionBean == null) {
            String s = context.getString(R.string.data_load_exception);
            loginActivity.showHint(s, "");
            loginActivity.dismissProgressDialog();
            return;
        }
        if (versionBean.result != 0) {
            loginActivity.dismissProgressDialog();
        } else if (versionBean.type == 101) {
            loginActivity.checkUpgrade(versionBean);
        }
        loginActivity.dismissProgressDialog();
    }
}
