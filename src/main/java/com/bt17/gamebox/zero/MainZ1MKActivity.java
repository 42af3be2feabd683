/*
 * Single-screen host for the service web page. onCreate runs the inherited setup and then calls
 * changeNow(2), and getFragment wraps a freshly built page URL in a MainFramWeb fragment.
 */
package com.bt17.gamebox.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bt17.gamebox.business.fmain.MainFramWeb;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.util.MyApplication;

import java.util.Date;

/**
 * 单页主页: 客服
 */
public class MainZ1MKActivity extends MainZ1MActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, MainZ1MKActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNow(2);
    }

    @Override
    protected Fragment getFragment() {
        // The URL is built as pageurl_Kefu?uid=<userid>&appid=<appId>&d=<current epoch
        // milliseconds>, so with user 10001 it starts "?uid=10001&appid=". Because d is read on
        // every call, two fragments built in different milliseconds get different URLs.
        String url = HttpUrl.pageurl_Kefu + "?uid=" + MyApplication.getUserid();
        url += "&appid=" + MyApplication.appId;
        url += "&d=" + new Date().getTime();
        return MainFramWeb.create(url);
    }
}
