/*
 * Turns numeric tracking ids into TAUtil calls: the first two numbers are joined with an
 * underscore into a key, and the remaining numbers are passed as text.
 */
package com.bt17.gamebox.util;

import org.json.JSONArray;

class LTDataTrackSupport {
    protected static void up2ServiceBefore(int googleAnalytics, int type, int type_id) {
        JSONArray ja = new JSONArray();
        String datastr = "" + googleAnalytics + "_" + type + "_" + type_id;
        // For example up2ServiceBefore(1, 5, 7) calls TAUtil.instance("1_5", "7").
        TAUtil.instance("" + googleAnalytics + "_" + type, "" + type_id);
        ja.put(datastr);

    }

    protected static void up2ServiceBefore(int googleAnalytics, int type, int type_id, int object_id) {
        try {
            JSONArray ja = new JSONArray();
            String datastr = "" + googleAnalytics + "_" + type + "_" + type_id;
            TAUtil.instanceEVG("" + googleAnalytics + "_" + type, "" + type_id, "" + object_id);
            ja.put(datastr);
        } catch (Exception e) {
            LakeFin.e(e);
        }
    }


    protected static void up2ServiceBefore2(int[]... ints) {
        JSONArray ja = new JSONArray();
        // Each array needs at least three elements or indexing throws
        // ArrayIndexOutOfBoundsException; extra elements are ignored, and passing no arrays makes
        // no calls.
        for (int i = 0; i < ints.length; i++) {
            int[] ints1 = ints[i];
            String datastr = "" + ints1[0] + "_" + ints1[1] + "_" + ints1[2];
            TAUtil.instance("" + ints1[0] + "_" + ints1[1], "" + ints1[2]);
            ja.put(datastr);
        }

    }
}
