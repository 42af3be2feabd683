/*
 * Static page-event trackers named by page and item; each builds its key from the page number and
 * passes the item as the value. Events without an object id go through up2ServiceBefore with group
 * 1. Events with one go straight to TAUtil.instanceEVG. Each call first writes its mark to the
 * debug log.
 */
package com.bt17.gamebox.util;

/**
 * Page events: PnZm tracks key "1_n" with value m (and the object id where given); mark is only logged.
 */
public class LTDataTrack extends LTDataTrackSupport {
    private static void p(int page, int item, String mark) {
        Lake.e("==============mark======== :" + mark);
        // Group 1, page and item are passed to the shared upload inherited from
        // LTDataTrackSupport.
        up2ServiceBefore(1, page, item);
    }

    private static void p(int page, int item, String mark, String objectId) {
        Lake.e("==============mark======== :" + mark);
        // Bypasses up2ServiceBefore. For example, P10Z3 with id 42 sends key "1_10", value "3" and
        // object "42".
        TAUtil.instanceEVG("1_" + page, "" + item, "" + objectId);
    }

    public static void P1Z1(String mark) { p(1, 1, mark); }

    public static void P1Z5(String mark) { p(1, 5, mark); }

    public static void P17Z9(String mark) { p(17, 9, mark); }

    public static void P5Z3(String mark, int id) { p(5, 3, mark, "" + id); }

    public static void P10Z1(String mark, int id) { p(10, 1, mark, "" + id); }

    public static void P10Z3(String mark, int id) { p(10, 3, mark, "" + id); }

    public static void P10Z4(String mark, int id) { p(10, 4, mark, "" + id); }

    public static void P10Z5(String mark, int id) { p(10, 5, mark, "" + id); }

    public static void P10Z6(String mark, int id) { p(10, 6, mark, "" + id); }

    public static void P10Z7(String mark, int id) { p(10, 7, mark, "" + id); }

    public static void P10Z8(String mark, int id) { p(10, 8, mark, "" + id); }

    public static void P11Z2(String mark, int id) { p(11, 2, mark, "" + id); }

    /**
     * The game id is passed as given; a null gid becomes the text "null".
     */
    public static void P25Z1(String mark, String gid) { p(25, 1, mark, gid); }

    public static void P25Z2(String mark, String gid) { p(25, 2, mark, gid); }
}
