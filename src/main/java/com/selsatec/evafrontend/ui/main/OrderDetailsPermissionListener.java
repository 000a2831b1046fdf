/*
 * Receives the outcome of a permission request started by OrderDetailsActivity, keeping the
 * request code it was built with. When all permissions are granted, code 111 opens the image
 * picker with request code 3001 and code 112 opens the capture intent with 3002, as
 * OrderDetailsClickListener does directly below API 23. On denial it asks the activity for a
 * permission dialog for each denied permission that needs a rationale or is the camera permission.
 */
package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.util.ImageTools;
import com.selsatec.evafrontend.util.LogUtils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

class OrderDetailsPermissionListener implements CheckRequestPermissionsListener
{

    final OrderDetailsActivity activity;

    final int requestCode;

    OrderDetailsPermissionListener(OrderDetailsActivity orderDetailsActivity, int i) {
        activity = orderDetailsActivity;
        requestCode = i;
    }

    @Override
    public void onAllPermissionOk(Permission apermission[])
    {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->allPermissions=" + apermission.length + "permissions is ok \n  you can do your operations");
        switch (requestCode)
        {
        case 111:
            activity.startActivityForResult(ImageTools.createPickImageIntent(), 3001);
            break;

        case 112:
            activity.startActivityForResult(ImageTools.createCaptureIntent("orderPic"), 3002);
            break;

        // Any other request code is only logged and starts nothing.
        default:
            break;
        }
    }

    @Override
    public void onPermissionDenied(Permission apermission[])
    {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->refusedPermissions=" + apermission[0].toString() + " \n is refused you can not do next things");
        int count = apermission == null ? 0 : apermission.length;
        for (int index = 0; index < count; index++)
        {
            Permission permission = apermission[index];
            // A permission that needs a rationale reuses this listener's request code, a camera
            // denial without a rationale is reported with code 1011, and any other denial is
            // passed over.
            if (permission != null && permission.shouldRationale())
            {
                activity.showPermissionDialog(permission, requestCode);
            } else
            if (permission != null && "android.permission.CAMERA".equals(permission.permissionName))
            {
                activity.showPermissionDialog(permission, 1011);
            }
        }
    }
}
