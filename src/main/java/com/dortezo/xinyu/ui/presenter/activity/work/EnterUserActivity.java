/*
 * Shows three tab pages for one meeting: sign, report and error users. Each page is a fragment
 * built with the meetingId from the intent. The titles and fragments are built first, then handed
 * to ApprovePagerAdapter. The tab strip and the pager are then linked so that tapping or swiping
 * either one moves the other. The screen opens on the tab index given by "currentItem".
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.ErrorSignUserFragment;
import com.dortezo.xinyu.ui.presenter.fragment.ReportUserListFragment;
import com.dortezo.xinyu.ui.presenter.fragment.SignUserListFragment;
import com.dortezo.xinyu.ui.view.activity.work.EnterUserDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页滑动，加载多个fragment
 */
public class EnterUserActivity extends BaseActivity<EnterUserDelegate> {

    // tablayout标题集合
    private List<String> mTitleList;
    // viewpager fragment的总集合
    private List<Fragment> mFragmentList;
    /**
     * Built from mFragmentList and mTitleList, which pair up by index.
     */
    private ApprovePagerAdapter approvePagerAdapter;
    // 默认选中的标签项
    private int currentItem;
    /**
     * Passed to every fragment; it is 0 when the intent has no "meetingId".
     */
    private int meetingId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        intoViews();
    }

    private void intoViews() {
        // Expected to be 0 to 2 to match the three tabs; the default of 0 opens the sign tab.
        currentItem = getIntent().getIntExtra("currentItem", 0);
        meetingId = getIntent().getIntExtra("meetingId", 0);
        initTabTitile();
        initFragment();
        // Must run after initTabTitile and initFragment, because the adapter takes both lists.
        approvePagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(),
                mFragmentList, mTitleList, this);
        mView.getmPager().setAdapter(approvePagerAdapter);
        // Forwards pager swipes to the inner TabLayout so the tab indicator follows.
        mView.getmPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getmTabLayout().getTabLayout()));
        mView.getmTabLayout().setupWithViewPager(mView.getmPager());// 效果是二者点击、滑动进行联动
        mView.getmPager().setCurrentItem(currentItem);// 设置默认tablayout选中的标签
    }

    // 初始化tablayout标签
    private void initTabTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.sign_user));
        mTitleList.add(getResources().getString(R.string.report_user));
        mTitleList.add(getResources().getString(R.string.error_user));
        for (String title : mTitleList) {
            // Tabs are added here in title order; the pager pages must follow the same order.
            mView.getmTabLayout().addTab(title);
        }
    }

    // 初始化fragment集合
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Order must match mTitleList: index 0 sign, 1 report, 2 error.
        mFragmentList.add(SignUserListFragment.getInstance(meetingId));
        mFragmentList.add(ReportUserListFragment.getInstance(meetingId));
        mFragmentList.add(ErrorSignUserFragment.getInstance(meetingId));
    }
}
