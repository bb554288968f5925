/*
 * Holds the title bar, tab strip and pager of the my-meeting screen, built from
 * activity_my_meeting, for the MyMeetingActivity presenter. findView stores the three widgets,
 * created binds the title bar to the presenter, and the tabs and pager are exposed through
 * getters.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.MyMeetingActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;
import com.dortezo.xinyu.view.NoScrollViewPager;
import com.dalsato.mvp.helper.EventHelper;

public class MyMeetingDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private EnhanceTabLayout mTabLayout;
    private NoScrollViewPager mPager;


    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        mTabLayout = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((MyMeetingActivity) mPresenter);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the presenter is passed, with no views, so this call registers none of this
        // screen's widgets.
        EventHelper.click(mPresenter);
    }


    public EnhanceTabLayout getmTabLayout() {
        return mTabLayout;
    }

    public NoScrollViewPager getmPager() {
        return mPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_meeting;
    }
}
