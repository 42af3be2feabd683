// Stands in for HiPermission (me.weyye.hipermission.PermissionItem): one permission to ask for (the
// name and icon are for HiPermission's own dialog, which this stand-in does not draw).
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }
}
