/*
 * Receives the storage permission result that SplashActivity requests. When everything is granted
 * it connects the service and then sets up the server configuration, which ends by opening the
 * login screen. When something is refused it chooses one of two SplashActivity dialogs: code 101
 * asks again, and code 102 sends the user to the system settings page with text naming the
 * permission group concerned.
 */
package com.selsatec.evafrontend.ui;

import android.Manifest;
import android.text.TextUtils;

import com.selsatec.evafrontend.util.LogUtils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

/**
 * 权限请求回调监听器
 * 负责处理应用所需权限的请求结果，包括权限全部允许和权限被拒绝两种情况
 * 在权限全部允许时，启动服务连接和服务器配置初始化流程
 * 在权限被拒绝时，根据具体情况显示不同的引导对话框
 */
class PermissionRequestListener implements CheckRequestPermissionsListener {
    /**
     * SplashActivity实例，用于调用权限相关方法
     */
    final SplashActivity activity;

    /**
     * 构造函数
     * @param splashActivity 关联的SplashActivity实例
     */
    PermissionRequestListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    /**
     * 当所有权限均被授予时的回调方法
     * 连接服务并初始化服务器配置，开始应用的后续业务流程
     * @param permissions 所有被请求权限的数组
     */
    @Override
    public void onAllPermissionOk(Permission[] permissions) {
        LogUtils.logInfo(LogUtils.getCallerInfo(),
                "-->allPermissions=" + permissions.length
                + "permissions is ok \n  you can do your operations");

        // @SUM: 权限全部允许，启动服务连接和服务器配置初始化
        activity.connectService();//启动连接服务
        // connectService runs first because initServerConfig ends by starting the next screen and
        // finishing the splash screen.
        activity.initServerConfig();//初始化服务器配置
    }

    /**
     * 当部分或全部权限被拒绝时的回调方法
     * 分析被拒绝的权限类型，判断显示哪一种权限申请引导对话框
     * @param refusedPermissions 被拒绝的权限数组
     */
    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
        LogUtils.logInfo(LogUtils.getCallerInfo(),
                "-->refusedPermissions=" + refusedPermissions[0].toString()
                + " \n is refused you can not do next things");
        // Stays true only while every non-null refused permission may still show a rationale; the
        // first one that may not flips it and stops the loop.
        boolean shouldShowDialog = true;

        String specificMsg = "此权限";

        // specificMsg keeps the group of the last matched permission reached. For example,
        // refusing phone state with a rationale allowed and then fine location without one breaks
        // on location, so the settings dialog names the location group. Null entries skip the
        // checks but are still logged.
        for (Permission perm : refusedPermissions) {
            if (perm != null) {
                boolean hasForceRational = perm.shouldRationale();
                String permName = perm.permissionName;
                if (!TextUtils.isEmpty(permName)
                        && permName.equals(Manifest.permission.READ_PHONE_STATE)) {
                    specificMsg = "【电话权限】";
                } else if (!TextUtils.isEmpty(permName)
                        && permName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    specificMsg = "【位置权限】";
                } else if ((!TextUtils.isEmpty(permName)
                        && permName.equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                        || ((!TextUtils.isEmpty(permName)
                        && permName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)))) {
                    specificMsg = "【存储权限】";
                }

                // 权限被拒绝且不再提示时，需要引导到设置页面
                if (!hasForceRational) {
                    shouldShowDialog = false;
                    break;
                }
            }

            LogUtils.logInfo(LogUtils.getCallerInfo(),
                    "-->refusedPermissions="
                    + (perm == null ? "" : perm.toString()));
        }

        // Code 101 is handled in SplashActivity.onArea by requesting the permissions again; code
        // 102 opens the app's settings page and marks a recheck for onResume.
        if (shouldShowDialog) {
            activity.showPermissionDialog(101,
                    "允许", "拒绝", "上述权限为必需的权限!如果您没有允许权限,会导致应用不能正常使用;如需正常使用,请允许权限!否则将退出应用!");
            return;
        } else {
            String finalMsg = specificMsg
                    + "为应用必需的权限!如果您没有打开,会导致应用不能正常使用;如需正常使用,需要到设置页面手动授权!否则将退出应用!";
            activity.showPermissionDialog(102,
                    "去设置", "取消", finalMsg);
        }
    }
}
