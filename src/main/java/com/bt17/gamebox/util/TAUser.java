/*
 * Sends single user properties to TAUtil.track as user_set events. Each event is a one-key JSON
 * object, merged there with the super properties, and a null value is sent as an empty string.
 */
package com.bt17.gamebox.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TA user properties, sent as "user_set" events.
 */
public class TAUser {
    private static void userSet(String key, String value) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            LakeFin.e(e);
        }
        TAUtil.track("user_set", jo);
    }

    public static void startApp() {
        // The start time is sent as a string of epoch milliseconds.
        userSet("last_start_time", "" + System.currentTimeMillis());
    }

    public static void setUNiki(String nickname) {
        userSet("nickname", nickname);
    }

    public static void setUChannelName() {
        userSet("channel", MyApplication.getCpsid());
    }
}
