/*
 * Single error logger under the tag LogUtils; it prints only when HttpUrl.getLog() is true.
 */
package com.bt17.gamebox.util;

import android.util.Log;

import com.bt17.gamebox.network.HttpUrl;

public class LogUtils {
    public static void e(String msg) {
        if (HttpUrl.getLog()) Log.e("LogUtils", "" + msg);
    }
}
