package com.bt17.gamebox.util;

/**
 * P1 always uses 1 as the first key part and PZ2 uses 2. For example, P1(7, "x") tracks key "1_7".
 */
public class LTDataTrackZ1 extends LTDataTrackZreoSupport {

    /**
     * mark is only logged here and is not passed on.
     */
    public static void P1(int type, String mark) {
        Lake.e("==============mark======== :" + mark);
        up2ServiceBefore(1, type, 0);
    }

    public static void P1(int type, String mark, String m3, String m4) {
        Lake.e("==============mark======== :" + mark);
        up2ServiceBeforeObj(1, type, m3, m4);
    }

    public static void P1(int type, String mark, int type_id, int object_id) {
        Lake.e("==============mark======== :" + mark);
        up2ServiceBefore(1, type, type_id, object_id);
    }

    /**
     * Unlike P1, PZ2 forwards mark along with m3 and ms.
     */
    public static void PZ2(int type, String mark, int type_id, String m3, String... ms) {
        up2ServiceBefore(2, type, type_id, m3, mark, ms);
    }

    public static void PZ2(String filter, String mark, int type_id, String m3, String... ms) {
        Lake.e("==============PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 PZ2 vPZ2PZ2 PZ2 PZ2======== :" + mark);
        up2ServiceBefore(2, filter, type_id, m3, mark, ms);
    }

}
