/*
 * Builds a three-tab pager of MyPartakeFragment instances created with indexes 0, 1 and 2, with
 * tab titles from string resources. The title list and the fragment list are kept in the same
 * order and handed together to ApprovePagerAdapter. An activity result with request code 1001 and
 * RESULT_OK is forwarded to the second fragment.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.MyPartakeFragment;
import com.dortezo.xinyu.ui.view.activity.work.MyMeetingDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的会议
 */
public class MyMeetingActivity extends BaseActivity<MyMeetingDelegate> implements View.OnClickListener {
    private ApprovePagerAdapter approvePagerAdapter;
    private List<Fragment> mFragmentList;
    /**
     * Parallel to mFragmentList: the title at each index labels the fragment at the same index.
     */
    private List<String> mTitleList;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        intoViews();
    }

    private void intoViews() {
        // Both lists must be filled before the adapter is built, since the constructor takes them.
        initTabTitile();
        initFragment();
        approvePagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList, this);
        mView.getmPager().setAdapter(approvePagerAdapter);
        // The page listener moves the tab selection when the page is swiped, and
        // setupWithViewPager links tab taps back to the pager.
        mView.getmPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getmTabLayout().getTabLayout()));
        mView.getmTabLayout().setupWithViewPager(mView.getmPager());
    }

    private void initTabTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.my_enter));
        mTitleList.add(getResources().getString(R.string.my_send));
        mTitleList.add(getResources().getString(R.string.my_approval));
        for (String title : mTitleList) {
            mView.getmTabLayout().addTab(title);
        }

    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Each fragment's argument equals its tab position.
        mFragmentList.add(MyPartakeFragment.newInstance(0));
        mFragmentList.add(MyPartakeFragment.newInstance(1));
        mFragmentList.add(MyPartakeFragment.newInstance(2));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with an OK result is forwarded, and only to the fragment at index
        // 1.
        if (requestCode==1001&&resultCode==Activity.RESULT_OK){
            mFragmentList.get(1).onActivityResult(requestCode,resultCode,data);
        }
    }
}
