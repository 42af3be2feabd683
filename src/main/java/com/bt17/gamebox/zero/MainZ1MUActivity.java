/*
 * Single-screen host for the user page: startSelf launches this activity, onCreate runs the
 * inherited setup and then calls changeNow(3), and getFragment builds a new UserZFragment on each
 * call.
 */
package com.bt17.gamebox.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bt17.gamebox.zero.fragments.mine.UserZFragment;

/**
 * 单页主页: 我的
 */
public class MainZ1MUActivity extends MainZ1MActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, MainZ1MUActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNow(3);
    }

    @Override
    protected Fragment getFragment() {
        return new UserZFragment();
    }
}
