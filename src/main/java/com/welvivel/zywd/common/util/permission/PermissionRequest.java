/*
 * Holds the permission names for one request, plus a request code taken from a shared static
 * counter.
 */
package com.welvivel.zywd.common.util.permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    private static  int requestCodeSeed = 1000;
    private int requestCode = 0;
    private List<String> permissions = new ArrayList<>();

    public static void resetRequestCodeSeed(){requestCodeSeed = 1000; }
    /**
     * Each new instance takes the next code, 1000 then 1001 and so on, until resetRequestCodeSeed
     * restarts the count at 1000.
     */
    public PermissionRequest() { this.requestCode = requestCodeSeed++; }

    public PermissionRequest addPermission(String permissionName) {
        this.permissions.add(permissionName);
        return this;
    }
    public int getRequestCode() {
        return requestCode;
    }
    public List<String> getPermissions() {
        return permissions;
    }
}
