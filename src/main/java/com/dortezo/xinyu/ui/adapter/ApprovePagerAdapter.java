/*
 * Supplies a view pager with fragments from a caller-owned list, with optional tab titles looked
 * up by the same index.
 */
package com.dortezo.xinyu.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of tab fragments. Title i labels fragment i; without titles the tab strip labels itself.
 */
public class ApprovePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public ApprovePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Activity activity) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    public ApprovePagerAdapter(FragmentManager fm, List<Fragment> fragments, Activity activity) {
        this(fm, fragments, null, activity);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so extra titles never add pages.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be absent or shorter than the fragment list; for example, three fragments
        // with two titles leave the third tab's title null.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
