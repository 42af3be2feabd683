/*
 * Records analytics events through TAUtil.track, each carrying a JSON object built from the same
 * five identity values read from MyApplication under tt_ keys. Every value is turned into text by
 * string concatenation, so numbers become decimal text and a null becomes the text "null".
 * register12 and pay13 each add one extra field, and activate and activate11 also call
 * TAUser.startApp after the event is tracked. The methods share no state and each builds a fresh
 * map per call, so this class imposes no order on the calls.
 */
package com.bt17.gamebox.util;

import java.util.HashMap;

import org.json.JSONObject;

public class BT17ServerLook {
    public static void activate() {
        // Raw HashMap: all keys and values put here are strings, and the map is used only to build
        // the JSONObject below.
        final HashMap maptt = new HashMap();
        maptt.put("tt_imei", "" + MyApplication.getImei());
        maptt.put("tt_oaid", "" + MyApplication.getOaid());
        maptt.put("tt_bt17id", "" + MyApplication.getBt17uuid());
        maptt.put("tt_uid", "" + MyApplication.getUserid());
        maptt.put("tt_username", "" + MyApplication.username);
        JSONObject json = new JSONObject(maptt);
        // Only activate catches exceptions, and if track throws, TAUser.startApp is skipped. In the
        // other methods a failure from track reaches the caller.
        try {
            TAUtil.track("e_toutiao_jihuo", json);
            TAUser.startApp();
        } catch (Exception e) {
            Lake.e(e);
        }
    }

    /**
     * register sends the five identity fields with no extra field and does not call
     * TAUser.startApp.
     */
    public static void register() {
        final HashMap maptt = new HashMap();
        maptt.put("tt_imei", "" + MyApplication.getImei());
        maptt.put("tt_oaid", "" + MyApplication.getOaid());
        maptt.put("tt_bt17id", "" + MyApplication.getBt17uuid());
        maptt.put("tt_uid", "" + MyApplication.getUserid());
        maptt.put("tt_username", "" + MyApplication.username);
        JSONObject json = new JSONObject(maptt);
        TAUtil.track("e_toutiao_register", json);
    }

    public static void activate11() {
        final HashMap maptt = new HashMap();
        maptt.put("tt_imei", "" + MyApplication.getImei());
        maptt.put("tt_oaid", "" + MyApplication.getOaid());
        maptt.put("tt_bt17id", "" + MyApplication.getBt17uuid());
        maptt.put("tt_uid", "" + MyApplication.getUserid());
        maptt.put("tt_username", "" + MyApplication.username);
        JSONObject json = new JSONObject(maptt);
        TAUtil.track("e_toutiao_jihuo_11", json);
        TAUser.startApp();
    }

    public static void register12(String method) {
        final HashMap maptt = new HashMap();
        maptt.put("tt_imei", "" + MyApplication.getImei());
        maptt.put("tt_oaid", "" + MyApplication.getOaid());
        maptt.put("tt_bt17id", "" + MyApplication.getBt17uuid());
        maptt.put("tt_uid", "" + MyApplication.getUserid());
        maptt.put("tt_username", "" + MyApplication.username);
        // method is sent as text, so a null method is sent as "null".
        maptt.put("tt_r_method", "" + method);
        JSONObject json = new JSONObject(maptt);
        TAUtil.track("e_toutiao_register_12", json);
    }


    /**
     * pay13 adds tt_ani as text; for example ani 3 is sent as "3", and a negative value keeps its
     * minus sign.
     */
    public static void pay13(int ani) {
        final HashMap maptt = new HashMap();
        maptt.put("tt_imei", "" + MyApplication.getImei());
        maptt.put("tt_oaid", "" + MyApplication.getOaid());
        maptt.put("tt_bt17id", "" + MyApplication.getBt17uuid());
        maptt.put("tt_uid", "" + MyApplication.getUserid());
        maptt.put("tt_username", "" + MyApplication.username);
        maptt.put("tt_ani", "" + ani);
        JSONObject json = new JSONObject(maptt);
        TAUtil.track("e_toutiao_pay_13", json);
    }
}
