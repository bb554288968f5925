/*
 * Feeds a ViewPager with fragments and their tab titles, both read by index from the lists kept as
 * given. The page count comes from the fragment list only, so the title list needs at least as
 * many entries or getPageTitle throws.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager pairing each title with the fragment at the same index.
 */
public class ContentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public ContentPagerAdapter(List<String> titles, List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        mTitles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
