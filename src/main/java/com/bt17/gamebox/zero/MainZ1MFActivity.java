/*
 * Single-screen host for the category page: startSelf launches this activity, onCreate runs the
 * inherited setup and then calls changeNow(1), and getFragment hands the inherited code a new
 * FenleiZFragment. Its siblings pass 0, 2 and 3 to changeNow instead.
 */
package com.bt17.gamebox.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bt17.gamebox.zero.fragments.fenlei.FenleiZFragment;

/**
 * 单页主页: 分类
 */
public class MainZ1MFActivity extends MainZ1MActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, MainZ1MFActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNow(1);
    }

    @Override
    protected Fragment getFragment() {
        return FenleiZFragment.getInstance();
    }
}
