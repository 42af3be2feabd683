/*
 * Answers whether the active network is a connected Wi-Fi link, read from the system
 * ConnectivityManager.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils2 {
    /** 当前是否连着 Wi-Fi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False with no active network, with one that isn't connected yet, or with mobile or any
        // other type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
