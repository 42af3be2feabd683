/*
 * Single-screen host for the home page: startSelf launches this activity, onCreate runs the
 * inherited setup and then calls changeNow(0), and getFragment supplies the fragment from
 * MainVpFragment.getInstance.
 */
package com.bt17.gamebox.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bt17.gamebox.zero.fragments.main.MainVpFragment;

/**
 * 单页主页: 首页
 */
public class MainZ1MMActivity extends MainZ1MActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, MainZ1MMActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNow(0);
    }

    @Override
    protected Fragment getFragment() {
        return MainVpFragment.getInstance();
    }
}
