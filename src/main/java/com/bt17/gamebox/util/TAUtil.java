/*
 * Keeps one shared JSON object of super properties, filled by the setters under keys such as uid,
 * imei and channel, and merges it with each event's own properties in track before logging. init
 * needs setContext first, or the package property is empty. putSuper and track both lock the
 * class. The instance helpers build value, object_id, mark and names properties, and the z forms
 * prefix the event name.
 */
package com.bt17.gamebox.util;

import android.content.Context;

import com.bt17.gamebox.domain.Vip1InfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's TA analytics: events carry the super properties set here. The TA SDK is not part of
 * this build, so each event is written to the log (LakeFin) as name and JSON.
 */
public class TAUtil {
    /**
     * Application context set by setContext; only init reads it, for the package name.
     */
    private static Context context;
    /**
     * A later put with the same key replaces the earlier value.
     */
    private static final JSONObject superProperties = new JSONObject();

    public static void setContext(Context app) {
        context = app.getApplicationContext();
    }

    /** Starts tracking with the device's identity as super properties. */
    public static void init() {
        putSuper("bt17id", MyApplication.getBt17uuid());
        putSuper("cpsid", MyApplication.getCpsid());
        putSuper("package", context == null ? "" : context.getPackageName());
    }

    /**
     * Returns the live object, so a write through it shows in every later event.
     */
    public static JSONObject getSuperProperties() {
        return superProperties;
    }

    private static synchronized void putSuper(String key, Object value) {
        try {
            // JSONObject.put with null would remove the key, so null is stored as an empty string
            // and the key stays.
            superProperties.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            LakeFin.e(e);
        }
    }

    public static void setSuperSome() {
        putSuper("uid", MyApplication.getUserid());
        putSuper("imei", MyApplication.getImei());
        putSuper("oaid", MyApplication.getOaid());
    }

    public static void setSuperProImei(String imei) {
        putSuper("imei", imei);
    }

    public static void setSuperProUsername(String username) {
        putSuper("username", username);
    }

    public static void setInstallId(String installId) {
        putSuper("install_id", installId);
    }

    public static void setAppversion(String versionName, String versionCode) {
        putSuper("app_version", versionName);
        putSuper("app_version_code", versionCode);
    }

    public static void setChannel(String total, String sub, String thr) {
        putSuper("total_channel", total);
        putSuper("sub_channel", sub);
        putSuper("thr_channel", thr);
    }

    public static void setSuperProVipAbout(Vip1InfoBean vip) {
        // A null vip sends an empty level; otherwise the level is concatenated into a string.
        putSuper("vip_lev", vip == null ? "" : "" + vip.getLev());
    }

    public static void setSuperProBiAbout(String ptb, String coin) {
        putSuper("ptb", ptb);
        putSuper("coin", coin);
    }

    public static synchronized void track(String event, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            // Super properties go in first and event properties second, so an event key such as
            // uid overrides the super value for that event only.
            for (JSONObject source : new JSONObject[]{superProperties, properties}) {
                // With null event properties only the super properties are sent.
                if (source == null) continue;
                for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                    String k = it.next();
                    all.put(k, source.get(k));
                }
            }
        } catch (JSONException e) {
            // A failing put stops the merge, but whatever was merged so far is still logged.
            LakeFin.e(e);
        }
        LakeFin.e("TA " + event + " " + all);
    }

    private static JSONObject props(String value, String objectId, String mark, String... names) {
        JSONObject jo = new JSONObject();
        try {
            // A null value leaves out the value key, since put with null removes it.
            jo.put("value", value);
            // putOpt skips nulls, so the plain helpers send no object_id or mark key at all.
            jo.putOpt("object_id", objectId);
            jo.putOpt("mark", mark);
            // names becomes an array only when at least one is given: names a and b give
            // ["a","b"].
            if (names != null && names.length > 0) jo.put("names", new JSONArray(java.util.Arrays.asList(names)));
        } catch (JSONException e) {
            LakeFin.e(e);
        }
        return jo;
    }

    public static void instance(String event, String value) {
        track(event, props(value, null, null));
    }

    public static void instanceEVG(String event, String value, String objectId) {
        track(event, props(value, objectId, null));
    }

    /** The _z / EZ forms are the zero-layout events: their names start with "z_". */
    public static void instance_z(String event, String value) {
        // For example, event open with value "1" is tracked as z_open with {"value":"1"} plus the
        // super properties.
        track("z_" + event, props(value, null, null));
    }

    public static void instanceEZVG(String event, String value, String objectId) {
        track("z_" + event, props(value, objectId, null));
    }

    public static void instanceEZVG(String event, String value, String objectId, String mark, String... names) {
        track("z_" + event, props(value, objectId, mark, names));
    }

    public static void instanceEZObj(String event, JSONObject properties) {
        // The caller's object is used as given, with no value key added.
        track("z_" + event, properties);
    }
}
