/*
 * Reacts to the result of a permission request on the station map screen. When all permissions are
 * granted it reloads the stations. When some are refused, it scans them for one that is
 * permanently denied and opens either a request-again dialog (code 101) or a go-to-settings dialog
 * (code 102) that names the permission.
 */
package com.selsatec.evafrontend.ui.config;

import android.text.TextUtils;

import com.selsatec.evafrontend.util.LogUtils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

class StationLocationPermissionListener implements CheckRequestPermissionsListener {

    final StationLocationActivity activity;

    StationLocationPermissionListener(StationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->allPermissions=" + allPermissions.length + "permissions is ok \n  you can do your operations");
        this.activity.reloadStations();
    }

    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->refusedPermissions=" + refusedPermissions[0].toString() + " \n is refused you can not do next things");
        // isFirstTimeDenied ends as the rationale flag of the last non-null permission examined.
        // It stays true for an array that holds only nulls.
        boolean isFirstTimeDenied = true;
        String permissionName = "此权限";
        Permission[] permissionArray = refusedPermissions;
        int length = permissionArray.length;
        int i = 0;
        // Stops at the first permission that was denied permanently (no rationale is shown anymore)
        while (true) {
            if (i < length) {
                Permission refusedPerm = permissionArray[i];
                if (refusedPerm != null) {
                    boolean shouldRationale = refusedPerm.shouldRationale();
                    isFirstTimeDenied = shouldRationale;
                    String permName = refusedPerm.permissionName;
                    // Only the phone, fine-location and two storage permissions get a specific
                    // label. Any other permission keeps the previous label or the generic default.
                    if (!TextUtils.isEmpty(permName) && permName.equals("android.permission.READ_PHONE_STATE")) {
                        permissionName = "【电话权限】";
                    } else if (!TextUtils.isEmpty(permName) && permName.equals("android.permission.ACCESS_FINE_LOCATION")) {
                        permissionName = "【位置权限】";
                    } else if ((!TextUtils.isEmpty(permName) && permName.equals("android.permission.READ_EXTERNAL_STORAGE")) || (!TextUtils.isEmpty(permName) && permName.equals("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                        permissionName = "【存储权限】";
                    }
                    // Example: a refused location permission (rationale true) followed by a
                    // refused storage permission (rationale false) stops on storage, which gives
                    // the storage label and the settings dialog. If every entry still allows a
                    // rationale, the loop runs to the end and the 101 dialog is shown.
                    if (!shouldRationale) {
                        break;
                    }
                }
                // The permanently denied entry breaks out of the loop before this log line, so it
                // is not logged here.
                LogUtils.logInfo(LogUtils.getCallerInfo(), new StringBuilder().append("-->refusedPermissions=").append(refusedPerm == null ? "" : refusedPerm.toString()).toString());
                i++;
            } else {
                break;
            }
        }
        // The 101 dialog uses a fixed text and ignores permissionName; only the 102 dialog names
        // the permission.
        if (isFirstTimeDenied) {
            this.activity.requestPermissionDialog(101, "允许", "拒绝", "上述权限为必需的权限!如果您没有允许权限,会导致应用不能正常使用;如需正常使用,请允许权限!");
            return;
        }
        String tipStr = permissionName + "为应用必需的权限!如果您没有打开,会导致应用不能正常使用;如需正常使用,需要到设置页面手动授权!";
        this.activity.requestPermissionDialog(102, "去设置", "取消", tipStr);
    }
}
