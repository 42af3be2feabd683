/*
 * Each method checks HttpUrl.getLog() on every call, so a change of that switch takes effect at
 * once. Messages are joined to "" first, so a null message prints as "null" instead of failing.
 */
package com.bt17.gamebox.util;

import android.util.Log;

import com.bt17.gamebox.network.HttpUrl;

/**
 * Debug logging: writes only when HttpUrl.getLog() is on.
 */
public class Lake {
    private static final String TAG = "Lake";

    public static void e(String msg) {
        if (HttpUrl.getLog()) Log.e(TAG, "" + msg);
    }

    public static void e(Throwable e) {
        if (HttpUrl.getLog()) Log.e(TAG, "" + e, e);
    }

    public static void e(String tag, String msg) {
        if (HttpUrl.getLog()) Log.e(tag, "" + msg);
    }

    public static void i(String msg) {
        if (HttpUrl.getLog()) Log.i(TAG, "" + msg);
    }

    public static void po(Object o) {
        // Uses LakeFin.text, which renders objects as JSON.
        if (HttpUrl.getLog()) Log.e(TAG, LakeFin.text(o));
    }

    public static void bigline1(String msg) {
        if (HttpUrl.getLog()) Log.e(TAG, "==================== " + msg + " ====================");
    }
}
