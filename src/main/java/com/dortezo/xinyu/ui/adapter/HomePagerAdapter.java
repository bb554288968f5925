/*
 * Feeds the home ViewPager straight from a list of fragments: page i is fragment i, the page count
 * is the list size, and no page titles are supplied.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the home screen, one fragment per bottom tab.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed in, not copied, so later changes to the list reach the pager.
     */
    private final List<Fragment> mFragments;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
