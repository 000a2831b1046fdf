/*
 * Turns taps in the user-info dialog into an image request. On Android M and later it only asks
 * the activity to request permissions, with code 112 for the capture option and 111 for the album
 * option. On older releases it starts the capture or pick intent at once, with request codes 3002
 * or 3001.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.ImageTools;

import taiang.libdialog.dialog.MoreDialog;

class UserInfoClickListener implements MoreDialog.MoreDialogListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity i) {
        activity = i;
    }

    @Override
    public void onClick (View v) {
        int id = v.getId();

        switch (id) {
            case R.id.tv_photograph: {
                // Runtime permission prompts exist only from API 23 on, so older devices skip
                // straight to the intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(112);
                } else {
                    Intent intent = ImageTools.createCaptureIntent("userPic");
                    activity.startActivityForResult(intent, 3002);
                }
                break;
            }
            case R.id.tv_local_album: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(111);
                } else {
                    Intent intent = ImageTools.createPickImageIntent();
                    activity.startActivityForResult(intent, 3001);
                }

                break;
            }
        }
    }
}
