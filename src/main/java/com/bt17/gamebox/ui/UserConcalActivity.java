/*
 * Opens the user agreement or the privacy policy in the web screen, choosing page and title from
 * the type argument.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;

import com.bt17.gamebox.network.HttpUrl;

/**
 * The user agreement (type "1") or the privacy policy (type "2").
 */
public class UserConcalActivity extends LTSim3WebActivity {

    public static void startSelf(Context context, String type) {
        // Only "2" selects the privacy policy; "1", null or any other value opens the user
        // agreement.
        boolean privacy = "2".equals(type);
        Intent intent = new Intent(context, UserConcalActivity.class);
        intent.putExtra("urlK", privacy ? HttpUrl.pageurl_yszc() : HttpUrl.pageurl_yhxy());
        intent.putExtra("titleK", privacy ? "隐私政策" : "用户协议");
        context.startActivity(intent);
    }
}
