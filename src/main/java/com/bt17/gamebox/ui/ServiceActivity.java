/*
 * Opens the customer-service web page by putting the url and title extras into the intent before
 * the base web screen's onCreate runs.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.util.MyApplication;

/**
 * Customer service: the app's kefu page for the current user.
 */
public class ServiceActivity extends LTSim3WebActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, ServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // uid and appid identify the user to the page; d is the current time in milliseconds, so
        // each opening gives a different URL.
        getIntent().putExtra("urlK", HttpUrl.pageurl_Kefu + "?uid=" + MyApplication.getUserid()
                + "&appid=" + MyApplication.appId + "&d=" + System.currentTimeMillis());
        getIntent().putExtra("titleK", "联系客服");
        super.onCreate(savedInstanceState);
    }
}
