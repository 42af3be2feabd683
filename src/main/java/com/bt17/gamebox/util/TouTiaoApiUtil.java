package com.bt17.gamebox.util;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's TouTiao (bytedance applog) reporting: installs once, keeps the user id, and reports
 * page resumes, registrations and purchases. The applog SDK is not part of this build, so each
 * report goes to the log (LakeFin) as event name and JSON.
 */
public class TouTiaoApiUtil {
    private static Context context;
    private static String userUniqueID = "";

    public static void install(Context app) {
        if (context == null) {
            context = app.getApplicationContext();
            event("install", "channel", MyApplication.getCpsid());
        }
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id == null ? "" : id;
    }

    /** Registers the id as the user's and reports it. */
    public static void reg(String id) {
        setUserUniqueID(id);
        onEventRegister("bt17id", true);
    }

    public static void onResume(Activity activity) {
        event("page_resume", "page", activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        event("page_pause", "page", activity.getClass().getSimpleName());
    }

    public static void onEventRegister(String method, boolean success) {
        event("register", "method", method, "is_success", success);
    }

    public static void onBimPurchase(String type, String name, String id, int num, String channel, boolean success, int amount) {
        event("purchase", "content_type", type, "content_name", name, "content_id", id, "content_num", num,
                "payment_channel", channel, "is_success", success, "currency_amount", amount);
    }

    private static void event(String name, Object... kv) {
        if (context == null) return;
        JSONObject jo = new JSONObject();
        try {
            jo.put("user_unique_id", userUniqueID);
            for (int i = 0; i < kv.length; i += 2) jo.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            LakeFin.e(e);
        }
        LakeFin.e("TT " + name + " " + jo);
    }
}
