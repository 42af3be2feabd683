/*
 * Public tracking entry points that forward to the inherited up2ServiceBefore helpers, with 1 as
 * the leading key number for every P1 overload and 2 for every PZ2 overload.
 */
package com.bt17.gamebox.util;

public class LTDataTrackZ1 extends LTDataTrackZreoSupport {

    public static void P1(int type, String mark) {
        Lake.e("==============mark======== :" + mark);
        // With no type id given, 0 is sent, so P1(4, m) yields key "1_4" and id "0".
        up2ServiceBefore(1, type, 0);
    }

    public static void P1(int type, String mark, String val1, String val2) {
        Lake.e("==============mark======== :" + mark);
        up2ServiceBeforeObj(1, type, val1, val2);
    }

    public static void P1(int type, String mark, int type_id, int object_id) {
        Lake.e("==============mark======== :" + mark);
        up2ServiceBefore(1, type, type_id, object_id);
    }

    /**
     * Unlike P1, PZ2 forwards mark along with objectId and names.
     */
    public static void PZ2(int type, String mark, int type_id, String objectId, String... names) {
        // This overload does not log the mark before forwarding.
        up2ServiceBefore(2, type, type_id, objectId, mark, names);
    }

    public static void PZ2(String filter, String mark, int type_id, String objectId, String... names) {
        Lake.e("==============PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 vPZ2PZ2 PZ2 PZ2======== :" + mark);
        up2ServiceBefore(2, filter, type_id, objectId, mark, names);
    }

}
