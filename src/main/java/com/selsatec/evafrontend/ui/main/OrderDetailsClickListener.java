/*
 * Handles clicks in the order details more-dialog: one item captures a picture with
 * ImageTools.createCaptureIntent and the other picks an existing image. On API 23 and above it
 * first asks OrderDetailsActivity to request permissions with code 112 or 111, and
 * OrderDetailsPermissionListener maps those same codes to the same two intents; below 23 the
 * intent starts at once.
 */
package com.selsatec.evafrontend.ui.main;

import android.os.Build;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.ImageTools;

import taiang.libdialog.dialog.MoreDialog;

class OrderDetailsClickListener implements MoreDialog.MoreDialogListener
{

    final OrderDetailsActivity activity;

    OrderDetailsClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override  // taiang.libdialog.dialog.MoreDialog.MoreDialogListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_dialog_item2: {
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(112);
                    return;
                }
                activity.startActivityForResult(ImageTools.createCaptureIntent("orderPic"), 3002);
                return;
            }
            case R.id.more_dialog_item1: {
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(111);
                    return;
                }
                activity.startActivityForResult(ImageTools.createPickImageIntent(), 3001);
                return;
            }
            // Clicks on any other view are ignored.
            default: {
                return;
            }
        }
    }
}
