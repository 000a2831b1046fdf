/*
 * Routes clicks from the login screen's more dialog: the setting item opens the resource path
 * dialog, the uncard item opens the confirm dialog, and other views are ignored.
 */
package com.selsatec.evafrontend.ui;

import android.view.View;

import com.selsatec.evafrontend.R;

import taiang.libdialog.dialog.MoreDialog;

class MoreDialogClickListener implements MoreDialog.MoreDialogListener
{
    final LoginActivity activity;
    MoreDialogClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.more_setting_item:
                activity.showResourcePathDialog();
                break;
            case R.id.more_uncard_item:
                activity.showConfirmDialog();
                break;
                default:
                    break;
        }
    }
}
