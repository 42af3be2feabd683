/*
 * Feeds a ViewPager from two parallel lists. getCount follows only the fragment list, so the title
 * list needs at least as many entries; a shorter one throws when a title past its end is
 * requested.
 */
package com.bt17.gamebox.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a list of fragments, titled by the list of titles of the same order.
 */
public class CommonFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    /**
     * The caller's lists are kept by reference, so the caller's later changes show through.
     */
    private final List<T> fragments;
    private final List<String> titles;

    public CommonFragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
