// Stands in for JPush (cn.jpush.android.api.JPushInterface). There is no push service here: init
// registers the device locally under an id kept in its preferences, tags are logged and answered
// with 0 on the main thread, and no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = sp.getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("rid", id).apply();
        }
        return id;
    }

    public static void setTags(Context context, final Set<String> set, final TagAliasCallback callback) {
        if (debug) {
            Log.d(TAG, "tags " + set);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, null, set));
    }
}
