/*
 * Holds the tab strip, view pager, title bar and two time labels of the owner-ticket screen, built
 * from activity_owner_ticket, for the OwnerTicketActivity presenter. created puts the back_home
 * image on the right of the title before binding the title to the presenter. bindEvent passes the
 * start and end time labels to EventHelper.click.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.OwnerTicketActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class OwnerTicketDelegate extends BaseAppDelegate {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TitleView mTitleView;

    private TextView time;
    private TextView end_time;

    @Override
    public void findView() {
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewPager);
        mTitleView = findViewById(R.id.title_view);
        time = findViewById(R.id.time);
        end_time = findViewById(R.id.end_time);
    }

    @Override
    public void created() {
        super.created();
        // Both calls use mTitleView, which only findView sets, so findView must have run first.
        // The image is set before bindActivity is called.
        mTitleView.setRightImage(R.mipmap.back_home);
        mTitleView.bindActivity((OwnerTicketActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, time,end_time);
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

    public TextView getTime() {
        return time;
    }

    public TextView getEnd_time() {
        return end_time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_owner_ticket;
    }
}
