/*
 * Shows the trade-rules layout and nothing more; startSelf launches it from any Context.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bt17.gamebox.R;

/**
 * 交易须知
 */
public class DealNoticeActivity extends BaseActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealNoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_notice);
    }
}
