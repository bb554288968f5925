/*
 * Holds the views of the department statistics screen: tabs, a pager, a title bar and four text
 * views for start time, end time, department and rank. created adds a search icon to the title bar
 * and binds it to the hosting TicketStatisticsDepartmentActivity, and bindEvent passes the four
 * text views to EventHelper.click with mPresenter. The presenter reaches every view through the
 * getters, including the tabs and pager, which are not set up here.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketStatisticsDepartmentActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 功能描述:部门统计
 */

public class TicketStatisticsDepartmentDelegate extends BaseAppDelegate {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TitleView mTitleView;
    private TextView time;
    private TextView end_time;
    private TextView department;
    private TextView rank_num;

    @Override
    public void findView() {
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        time = (TextView) findViewById(R.id.time);
        department = (TextView) findViewById(R.id.department);
        end_time = (TextView) findViewById(R.id.end_time);
        rank_num = (TextView) findViewById(R.id.rank_num);
    }

    @Override
    public void created() {
        super.created();
        // The right-hand image is set before bindActivity; mPresenter must be a
        // TicketStatisticsDepartmentActivity or the cast below throws.
        mTitleView.setRightImage(R.mipmap.search_right);
        mTitleView.bindActivity((TicketStatisticsDepartmentActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // All four filter views are registered together, so each click reaches the presenter,
        // which tells them apart by view.
        EventHelper.click(mPresenter, time, department, end_time, rank_num);
    }

    public TextView getRank_num() {
        return rank_num;
    }

    public TextView getDepartment() {
        return department;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getEnd_time() {
        return end_time;
    }

    public TabLayout getmTabLayout() {
        return mTabLayout;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public TitleView getmTitleView() {
        return mTitleView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_statistics_department;
    }
}
