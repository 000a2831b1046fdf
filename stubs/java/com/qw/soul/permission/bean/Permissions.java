// Stand-in for SoulPermission's Permissions: the names of the runtime permissions asked for together.
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions.clone());
    }

    public String[] getPermissionNames() {
        return names.clone();
    }
}
