/*
 * Handles the version-check reply for AboutActivity. A nonzero result shows the reply's
 * description, or a generic failure text, in a scroll dialog, but only when checkRequested is set,
 * and then clears that flag. Result 0 stores the upgrade directory and passes the reply to
 * handleVersionBean. The loading indicator is dismissed on every path.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;

class VersionCallback extends BaseObserver<VersionBean> {
    final AboutActivity activity;
    final Context context;

    VersionCallback(AboutActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(VersionBean value) {
        // A finishing activity only has its loading dismissed; no dialog or state change follows.
        if (activity.isFinishing()) {
            activity.dismissLoading();
            return;
        }
        if (value == null) {
            activity.showMessage(context.getString(R.string.data_load_exception), "");
            activity.dismissLoading();
            return;
        }
        // Nonzero results include the -1112 that VersionErrorHandler builds when the request
        // fails.
        if (value.result != 0) {
            // On both branches, auto update is turned off whenever checkRequested is false.
            if (!activity.checkRequested) {
                activity.setAutoUpdate(false);
            }
            String desc = value.desc;
            String s = context.getString(R.string.operation_failed_prefix);
            String desc2 = TextUtils.isEmpty(desc) ? s : desc;
            String title = context.getString(R.string.version_update_title);
            String cancel = context.getString(R.string.confirm);
            String confirm = "";
            if (activity.checkRequested) {
                activity.checkRequested = false;
                new DialogServiceImpl().showScrollDialog(activity, true, false, true, false, title, cancel, confirm, desc2, false);
            }
        } else {
            // Stored for QrCodeEncoderTask, which builds the download URL from it.
            activity.upgradePath = value.directory;
            if (!activity.checkRequested) {
                activity.setAutoUpdate(false);
            }
            activity.handleVersionBean(value);
        }
        activity.dismissLoading();
    }
}
