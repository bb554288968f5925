package com.dortezo.xinyu.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;

import java.util.List;

/**
 * Pager whose tabs can show a title with a count under it (see {@link #getTabView(int)}).
 */
public class TicketCountPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;
    private final Activity mActivity;

    public TicketCountPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Activity activity) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
        mActivity = activity;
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

    /** A new tab view holding the title of page position; its count view starts hidden. */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tab_count_item, null);
        TextView title = view.findViewById(R.id.tab_title_text);
        title.setText(mTitles.get(position));
        view.findViewById(R.id.tab_title_count).setVisibility(View.GONE);
        return view;
    }
}
