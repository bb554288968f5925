/*
 * Holds the title bar, tab strip and pager of the sign-report screen, built from
 * activity_sign_report, for the SignReportActivity presenter. created binds the title, and the
 * tabs and pager are exposed through getters.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.SignReportActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;
import com.dortezo.xinyu.view.NoScrollViewPager;

public class SignReportDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private EnhanceTabLayout mTabLayout;
    private NoScrollViewPager mPager;


    @Override
    public void findView() {
        // The title bar is looked up here by title_layout, not by the title_view id the other
        // screens use. The layout must declare it under that id.
        titleView = findViewById(R.id.title_layout);
        mTabLayout = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((SignReportActivity) mPresenter);
    }

    public EnhanceTabLayout getmTabLayout() {
        return mTabLayout;
    }

    public NoScrollViewPager getmPager() {
        return mPager;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_report;
    }
}
