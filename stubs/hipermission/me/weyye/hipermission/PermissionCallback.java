// Stands in for HiPermission (me.weyye.hipermission.PermissionCallback): the answer to a request.
// onGuarantee/onDeny come for each permission; then onFinish if all are granted, else onClose.
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
