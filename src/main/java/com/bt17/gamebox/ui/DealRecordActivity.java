/*
 * Shows the user's trade records as two tabs over a ViewPager, each page a DealRecordFragment told
 * by its "model" argument which list to show, 0 for sales and 1 for purchases.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.DealRecordFragment;

/**
 * 交易记录：model 0 我出售的，1 我购买的
 */
public class DealRecordActivity extends BaseActivity {

    private static final String[] TITLES = {"我的出售", "我的购买"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);
        ViewPager pager = findViewById(R.id.record_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Passing the position as "model" ties page 0 to "我的出售" and page 1 to "我的购买";
                // arguments set this way are restored with the fragment.
                Bundle bundle = new Bundle();
                bundle.putInt("model", position);
                DealRecordFragment fragment = new DealRecordFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count comes from TITLES, so adding a tab means adding a title.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.record_tabs)).setupWithViewPager(pager);
    }
}
