package com.bt17.gamebox.ui;

import android.os.Bundle;

import com.bt17.gamebox.network.HttpUrl;

/**
 * The points mall, entered with the H5 login code (extra "code").
 */
public class MarketActivity extends LTSim3WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("urlK", HttpUrl.pageurl_app_jifenshop + "?code=" + getIntent().getStringExtra("code"));
        getIntent().putExtra("titleK", "积分商城");
        super.onCreate(savedInstanceState);
    }
}
