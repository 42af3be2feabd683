package com.bt17.gamebox.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Adds the network the phone is on ("WIFI", "MOBILE", "NONE") to the TA super properties.
 */
public class TAUtilExNetData {
    public static void init() {
        NetworkInfo info = ((ConnectivityManager) MyApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        try {
            TAUtil.getSuperProperties().put("network", info == null || !info.isConnected() ? "NONE" : info.getTypeName());
        } catch (org.json.JSONException e) {
            LakeFin.e(e);
        }
    }
}
