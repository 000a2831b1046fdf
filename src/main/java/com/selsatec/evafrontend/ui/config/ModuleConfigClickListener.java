package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;

import com.selsatec.evafrontend.R;

import taiang.libdialog.dialog.MoreDialog;

/**
 * Buttons of the unregister dialog. Cancel does nothing, and confirm deletes the current module
 * (2046).
 */
class ModuleConfigClickListener implements MoreDialog.MoreDialogListener {
    final ModuleConfigActivity activity;
    final Context context;

    ModuleConfigClickListener(ModuleConfigActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_secondary_button:{//取消
                break;
            }
            case R.id.dialog_main_button:{//确定
                // Without a loaded moduleConfig nothing is deleted and only a message is shown.
                if(activity.moduleConfig == null){
                    activity.showMessageDialog("", context.getString(R.string.msg_station_info_empty));
                    return;
                }
                activity.deleteModule(activity.moduleConfig);
                break;
            }
            default:{
                break;
            }
        }
    }
}
