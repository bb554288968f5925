/*
 * Pairs a pager fragment with its tab label; MyFragmentAdapter reads getmFragment for the page and
 * getFragmentLabel for the title.
 */
package com.dalsato.mvp.entity;

import android.support.v4.app.Fragment;

/**
 * A pager page: the fragment and its tab label.
 */
public class FragmentEntity {

    private String fragmentLabel;
    private Fragment mFragment;

    public String getFragmentLabel() {
        return fragmentLabel;
    }

    public void setFragmentLabel(String fragmentLabel) {
        this.fragmentLabel = fragmentLabel;
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }
}
