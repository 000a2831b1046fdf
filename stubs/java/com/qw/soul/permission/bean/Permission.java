// Stand-in for SoulPermission's Permission: one permission with its grant result.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/**
 * shouldRationale() is what Android answered after the request: true when the user refused but
 * may be asked again, false when Android will not ask any more (or the permission was granted).
 */
public class Permission {
    public final String permissionName;
    public final int grantResult;
    private final boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    public boolean shouldRationale() {
        return shouldRationale;
    }

    @Override
    public String toString() {
        return permissionName + (grantResult == PackageManager.PERMISSION_GRANTED ? " granted" : " denied")
                + (shouldRationale ? ", may ask again" : "");
    }
}
