/*
 * Supplies pager pages from a list of FragmentEntity: position N gives the Nth entry's fragment as
 * the page and its label as the tab title, and the page count is the list size.
 */
package com.dalsato.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalsato.mvp.entity.FragmentEntity;

import java.util.List;

/**
 * Pager adapter over a list of FragmentEntity; the labels are the page titles.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private final List<FragmentEntity> mList;

    public MyFragmentAdapter(FragmentActivity activity, List<FragmentEntity> list) {
        super(activity.getSupportFragmentManager());
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position).getmFragment();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getFragmentLabel();
    }
}
