/*
 * Starts the JShare SDK with the given application context.
 */
package com.bt17.gamebox.util;

import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;

public class JShareTools {
    public static void init(Context app) {
        JShareInterface.init(app);
    }
}
