/*
 * Closes the privacy dialog and saves the current version code plus a privacy flag of false under
 * the server key. It then finishes the splash screen and exits the whole application.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.selsatec.evafrontend.widget.dialog.PrivacyDialog;

class AgreeClickListener implements View.OnClickListener {
    final SplashActivity activity;
    final PrivacyDialog dialog;
    final Context context;

    AgreeClickListener(SplashActivity activity, PrivacyDialog dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PreferenceUtils.putPreference(context, ServerSettings.getVersionCodeKey(), activity.currentVersion, ServerSettings.getServerKey());
        // Stored as false, where ConfirmClickListener stores true for the same key.
        PreferenceUtils.putPreference(context, ServerSettings.getPrivacyKey(), false, ServerSettings.getServerKey());
        activity.finish();
        EApplication.getInstance().exitApp();
    }
}
