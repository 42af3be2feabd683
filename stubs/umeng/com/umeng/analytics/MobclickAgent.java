// Stands in for UMeng analytics (com.umeng.analytics.MobclickAgent): events are written to the log,
// not sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }
}
