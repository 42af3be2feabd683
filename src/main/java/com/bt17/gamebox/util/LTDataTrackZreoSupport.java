/*
 * Builds a key of the leading number, an underscore and the type, and forwards it with the
 * remaining values to TAUtil's z-variant methods. The int-type overload with names converts the
 * type to text and delegates to the String-type overload, so both produce the same key.
 */
package com.bt17.gamebox.util;

import org.json.JSONException;
import org.json.JSONObject;

class LTDataTrackZreoSupport {
    protected static void up2ServiceBefore(int googleAnalytics, int type, int type_id) {
        TAUtil.instance_z("" + googleAnalytics + "_" + type, "" + type_id);

    }

    protected static void up2ServiceBefore(int googleAnalytics, int type, int type_id, int object_id) {
        TAUtil.instanceEZVG("" + googleAnalytics + "_" + type, "" + type_id, "" + object_id);
    }

    protected static void up2ServiceBefore(int googleAnalytics, int type, int type_id, String object_id, String mark, String... names) {
        up2ServiceBefore(googleAnalytics, "" + type, type_id, object_id, mark, names);
    }

    protected static void up2ServiceBefore(int googleAnalytics, String type, int type_id, String object_id, String mark, String... names) {
        TAUtil.instanceEZVG(googleAnalytics + "_" + type, "" + type_id, "" + object_id, mark, names);
    }

    protected static void up2ServiceBeforeObj(int googleAnalytics, int type, String... values) {
        String datastr = "" + googleAnalytics + "_" + type;
        JSONObject jo = new JSONObject();
        // Keys are numbered from 1 in argument order, so values ("a", "b") become
        // {"val1":"a","val2":"b"}; the index advances even if a put fails, keeping later keys tied
        // to their position.
        int index = 1;
        for (String string : values) {
            try {
                jo.put("val" + (index++), string);
            } catch (JSONException e) {
                Lake.e(e);
            }
        }
        Lake.e("up2ServiceBeforeObj up2ServiceBeforeObj " + datastr);
        Lake.po(jo);
        TAUtil.instanceEZObj(datastr, jo);
    }

}
