/*
 * Shows two tabs for one meeting, sign and report, each a fragment built from the meetingId extra,
 * which defaults to 0 when absent. initView creates the tab titles, then the fragment list, then
 * the pager adapter that takes both lists. The activity passes activity results and permission
 * results on to these fragments by index.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.ReportUserFragment;
import com.dortezo.xinyu.ui.presenter.fragment.SignUserFragment;
import com.dortezo.xinyu.ui.view.activity.work.SignReportDelegate;

import java.util.ArrayList;
import java.util.List;

public class SignReportActivity extends BaseActivity<SignReportDelegate> {
    private int meetingId;
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private ApprovePagerAdapter approvePagerAdapter;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        meetingId = getIntent().getIntExtra("meetingId", 0);
        // The titles and fragments must be built before the adapter, which is constructed from
        // both lists.
        initTabTitile();
        initFragment();
        approvePagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList, this);
        mView.getmPager().setAdapter(approvePagerAdapter);
        // The page listener is attached to the TabLayout inside the delegate's tab view, so
        // swiping pages moves the tab selection.
        mView.getmPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getmTabLayout().getTabLayout()));
        mView.getmTabLayout().setupWithViewPager(mView.getmPager());
        mView.getmTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs hides the soft keyboard.
                hideInput();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化按钮标题
     */
    private void initTabTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.sign_title));
        mTitleList.add(getResources().getString(R.string.report_title));
        for (String title : mTitleList) {
            mView.getmTabLayout().addTab(title);
        }
    }

    /**
     * 添加布局
     */
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Index 0 is the sign fragment and index 1 is the report fragment. onActivityResult and
        // onRequestPermissionsResult rely on this order.
        mFragmentList.add(SignUserFragment.getInstance(meetingId));
        mFragmentList.add(ReportUserFragment.getInstance(meetingId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with RESULT_OK goes to the report tab. Every other result, including a
        // canceled 111, goes to the sign tab.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            mFragmentList.get(1).onActivityResult(requestCode, resultCode, data);
        } else {
            mFragmentList.get(0).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to the sign fragment at index 0.
        mFragmentList.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
