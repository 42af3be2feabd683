// Stands in for HiPermission (me.weyye.hipermission.HiPermission): asks the platform for a list of
// permissions. When all are held it answers onFinish at once; otherwise PermissionActivity (a
// see-through screen) asks the user and answers the callback.
package me.weyye.hipermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    static PermissionCallback pendingCallback;
    static List<PermissionItem> pendingItems;

    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        items = permissionItems;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        boolean all = true;
        for (PermissionItem item : items) {
            all &= checkPermission(context, item.permission);
        }
        if (all) {
            callback.onFinish();
            return;
        }
        pendingCallback = callback;
        pendingItems = items;
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
