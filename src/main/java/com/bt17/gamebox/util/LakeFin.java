/*
 * Error-level logger with no on/off switch. Lake reuses its text formatting for objects.
 */
package com.bt17.gamebox.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Logging kept in release builds.
 */
public class LakeFin {
    private static final String TAG = "LakeFin";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, "" + e, e);
    }

    public static void po(Object o) {
        Log.e(TAG, text(o));
    }

    public static void bigline1(String msg) {
        Log.e(TAG, "==================== " + msg + " ====================");
    }

    /**
     * Throwables use toString; other objects are serialized to JSON, with toString as the fallback
     * if fastjson throws.
     */
    static String text(Object o) {
        try {
            return o instanceof Throwable ? "" + o : JSON.toJSONString(o);
        } catch (RuntimeException e) {
            return "" + o;
        }
    }
}
