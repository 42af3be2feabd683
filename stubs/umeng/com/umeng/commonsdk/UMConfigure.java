// Stands in for UMeng's common SDK (com.umeng.commonsdk.UMConfigure): nothing is sent anywhere, so
// init only writes the channel to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init, channel " + channel);
    }
}
