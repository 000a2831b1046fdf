/*
 * Acts on the result of the login screen's permission check. If every permission is granted, it
 * starts the login. If any are refused, it scans them for a label (phone, location or storage) and
 * for whether a rationale may still be shown. It then asks LoginActivity to show either a re-ask
 * dialog (code 101) or a go-to-settings dialog (code 102).
 */
package com.selsatec.evafrontend.ui;

import android.Manifest;
import android.text.TextUtils;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.selsatec.evafrontend.util.LogUtils;

class LoginPermissionListener implements CheckRequestPermissionsListener {
    final LoginActivity activity;

    LoginPermissionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->allPermissions=" + allPermissions.length + "permissions is ok \n"
                + "  you can do your operations");
        activity.login();
    }

    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
        String stringInfo;
        // Index 0 is read directly, so an empty array throws before the loop runs.
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->refusedPermissions=" + refusedPermissions[0].toString() + " \n" +
                " is refused you can not do next things");
        // Starts as true, so an array holding only nulls leads to the re-ask dialog.
        boolean rationale = true;
        stringInfo = "此权限";
        // The loop stops at the first non-null entry that may not show a rationale. Example: with
        // [location (may show), phone (may not)], it stops on phone, the label becomes the phone
        // label, and the settings dialog is used.
        for (Permission permission : refusedPermissions) {
            if (permission != null) {
                // 遇到不再提示的权限时停止，需到设置页面手动授权
                rationale = permission.shouldRationale();
                String permissionName = permission.permissionName;
                // If a name matches none of these branches, stringInfo keeps the label from an
                // earlier entry, or the generic default.
                if (!TextUtils.isEmpty(permissionName) && permissionName.equals(Manifest.permission.READ_PHONE_STATE)) {
                    stringInfo = "【电话权限】";
                } else if (!TextUtils.isEmpty(permissionName) && permissionName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    stringInfo = "【位置权限】";
                } else if (!TextUtils.isEmpty(permissionName) && permissionName.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        (!TextUtils.isEmpty(permissionName) && permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    stringInfo = "【存储权限】";
                }
                if (!rationale) {
                    break;
                }
            }
            // This log is skipped for the entry that triggered the break.
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->refusedPermissions=" + (permission == null ? "" : permission.toString()));
        }
        // True only if no non-null entry forbade a rationale.
        if (rationale) {
            String message = "上述权限为必需的权限!如果您没有允许权限," +
                    "会导致应用不能正常使用;如需正常使用," +
                    "请允许权限!否则将退出应用!";
            activity.showPermissionRationale(101, "允许", "拒绝", message);
        } else {
            String message = stringInfo + "为应用必需的权限!" + "如果您没有打开," +
                    "会导致应用不能正常使用;如需正常使用," +
                    "需要到设置页面手动授权!否则将退出应用!";
            activity.showPermissionRationale(102, "去设置", "取消", message);
        }
    }
}
