// Stands in for HiPermission's own request screen (me.weyye.hipermission.PermissionActivity): asks
// the platform for the pending permissions and answers HiPermission's callback with the result.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

public class PermissionActivity extends Activity {
    private PermissionCallback callback;
    private List<PermissionItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = HiPermission.pendingCallback;
        items = HiPermission.pendingItems;
        HiPermission.pendingCallback = null;
        if (callback == null || items == null) {
            finish();
            return;
        }
        String[] permissions = new String[items.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = items.get(i).permission;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean all = grantResults.length == items.size();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], i);
            } else {
                all = false;
                callback.onDeny(permissions[i], i);
            }
        }
        if (all) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
        finish();
    }
}
