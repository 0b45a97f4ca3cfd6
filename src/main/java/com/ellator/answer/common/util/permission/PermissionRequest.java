/*
 * Collects permissions for one request and gives each instance its own request code, taken from a
 * static seed that starts at 1000 and grows by one per construction until reset.
 */
package com.ellator.answer.common.util.permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    private static int requestCodeSeed = 1000;

    public static void resetRequestCodeSeed() {
        requestCodeSeed = 1000;
    }

    private int requestCode = 0;

    /**
     * getPermissions returns this same list, so later addPermission calls show through it.
     */
    private List<String> permissions = new ArrayList<>();

    public PermissionRequest() {
        this.requestCode = requestCodeSeed++;
    }

    public PermissionRequest addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
