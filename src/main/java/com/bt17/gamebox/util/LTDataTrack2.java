package com.bt17.gamebox.util;

/**
 * Events of the second layout: Pn(id, mark) tracks key "2_n" with value id; mark is only logged.
 */
public class LTDataTrack2 extends LTDataTrackSupport {
    private static void p(int page, int id, String mark) {
        Lake.e("==============mark======== :" + mark);
        up2ServiceBefore(2, page, id);
    }

    public static void P29(int id, String mark) { p(29, id, mark); }

    public static void P33(int id, String mark) { p(33, id, mark); }

    public static void P34(int id, String mark) { p(34, id, mark); }

    public static void P30(int id, int objectId, String mark) {
        Lake.e("==============mark======== :" + mark);
        up2ServiceBefore(2, 30, id, objectId);
    }
}
