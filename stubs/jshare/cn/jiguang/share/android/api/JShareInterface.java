// Stands in for JShare (cn.jiguang.share.android.api.JShareInterface). No share app is reached
// here: a share is logged and answered onComplete on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class JShareInterface {
    public static void init(Context context) {
        Log.d("JShareInterface", "init");
    }

    public static void share(final String name, ShareParams params, final PlatActionListener listener) {
        Log.d("JShareInterface", "share to " + name + ": " + params);
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onComplete(new Platform(), Platform.ACTION_SHARE, new HashMap<String, Object>()));
    }
}
