package com.bt17.gamebox.util;

import com.bt17.gamebox.network.OkHttpClientManager;
import com.lzy.okgo.OkGo;

/**
 * OkGo (game downloads) runs on the app's okhttp client.
 */
public class UtilOkgo {
    public static void init() {
        OkGo.getInstance().init(MyApplication.getApp()).setOkHttpClient(OkHttpClientManager.getClient());
    }
}
