/*
 * Reacts to a permission check started by UserInfoActivity. When all permissions are granted,
 * requestCode 111 starts an image-pick intent for result 3001 and 112 starts a capture intent for
 * result 3002; other codes do nothing. When some are refused, each refused permission that should
 * show a rationale is reported with the original requestCode. A refused camera permission without
 * a rationale is reported with 1011.
 */
package com.selsatec.evafrontend.ui.config;

import android.Manifest;
import android.content.Intent;

import com.selsatec.evafrontend.util.ImageTools;
import com.selsatec.evafrontend.util.LogUtils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

/** Starts picking or capturing the user picture once the permissions are granted. */
class UserInfoPermissionListener implements CheckRequestPermissionsListener {
    final UserInfoActivity activity;
    final int requestCode;

    UserInfoPermissionListener(UserInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->allPermissions=" + allPermissions.length + "permissions is ok \n" + "  you can do your operations");
        switch (requestCode) {
            case 111:
                Intent intent_pick = ImageTools.createPickImageIntent();
                activity.startActivityForResult(intent_pick, 3001);
                break;
            case 112:
                Intent intent_capture = ImageTools.createCaptureIntent("userPic");
                activity.startActivityForResult(intent_capture, 3002);
                break;
        }
    }

    @Override
    public void onPermissionDenied(final Permission[] refusedPermissions) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->refusedPermissions=" + refusedPermissions[0].toString() + " \n is refused you can not do next things");
        // Each refused entry is checked on its own. For example, two refused permissions that both
        // need a rationale lead to two showPermissionDenied calls, while a non-camera permission
        // without a rationale leads to none.
        int size = refusedPermissions == null ? 0 : refusedPermissions.length;
        for (int i = 0; i < size; i++) {
            Permission p = refusedPermissions[i];
            if (p != null && p.shouldRationale()) {
                activity.showPermissionDenied(p, requestCode);
            }
            else if ((p != null) && Manifest.permission.CAMERA.equals(p.permissionName)) {
                // 拍照权限被拒绝
                activity.showPermissionDenied(p, 1011);
            }
        }
    }
}
