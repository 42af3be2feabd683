package com.bt17.gamebox.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMengUtil {
    /** UMeng event ids. */
    public static class EventId {
        public static final String OpenInfo = "OpenInfo";
    }

    /** No UMeng app key is set in this build. */
    public static void initUMeng(Context app) {
        UMConfigure.init(app, "", MyApplication.getCpsid(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
