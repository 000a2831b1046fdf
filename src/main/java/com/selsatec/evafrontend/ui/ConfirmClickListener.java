/*
 * Closes the privacy dialog and saves the current version code plus a privacy flag of true under
 * the server key. It shows a short confirmation toast, then continues startup through the splash
 * activity's permission check.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.selsatec.evafrontend.widget.dialog.PrivacyDialog;

import taiang.libdialog.R;

class ConfirmClickListener implements View.OnClickListener {
    final SplashActivity activity;
    final PrivacyDialog dialog;
    final Context context;

    ConfirmClickListener(SplashActivity activity, PrivacyDialog dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PreferenceUtils.putPreference(context, ServerSettings.getVersionCodeKey(), activity.currentVersion, ServerSettings.getServerKey());
        PreferenceUtils.putPreference(context, ServerSettings.getPrivacyKey(), true, ServerSettings.getServerKey());
        Toast.makeText(context, activity.getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
        // The preferences are written before startup continues, so the stored flag is already set
        // when the permission check runs.
        activity.checkPermissionsAndStart();
    }
}
