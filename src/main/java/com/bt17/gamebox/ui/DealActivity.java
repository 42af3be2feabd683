package com.bt17.gamebox.ui;

import android.os.Bundle;

import com.bt17.gamebox.fragment.DealFragment;

/**
 * 交易中心
 */
public class DealActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DealFragment(this)).commit();
        }
    }
}
