/*
 * Shows the VIP card page in the web screen by setting its url and title extras before the base
 * onCreate runs.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;

import com.bt17.gamebox.network.HttpUrl;

/**
 * The VIP card page.
 */
public class VIPActivity extends LTSim3WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("urlK", HttpUrl.url_vipCardHtml);
        getIntent().putExtra("titleK", "VIP会员");
        super.onCreate(savedInstanceState);
    }
}
