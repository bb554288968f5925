/*
 * Builds the ticket history screen as seven swipeable tabs, each one a TicketListFragment created
 * with its own status code. findView fills the fragment list, and created then binds the title bar
 * and calls setDate, which hands the pager, titles, hosting activity and fragments to
 * SlidingTabLayout. setoffscreenPage lets the presenter jump to the second tab.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketHistoryActivity;
import com.dortezo.xinyu.ui.presenter.fragment.TicketListFragment;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;

/**
 * 功能描述:券历史
 */

public class TicketHistoryDelegate extends BaseAppDelegate {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Titles pair with fragmentArrayList by position, so both must keep seven entries in the same
     * order.
     */
    private final String[] titles = new String[]{"全部", "未使用", "已使用", "已退还", "已过期", "已回收", "退券中"};
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private FragmentActivity activity;
    private TitleView mTitleView;

    @Override
    public void findView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        // mPresenter must be a FragmentActivity here because SlidingTabLayout receives it in
        // setDate.
        activity = (FragmentActivity) mPresenter;
        // fragment list
        fragmentArrayList.add(new TicketListFragment(0));
        fragmentArrayList.add(new TicketListFragment(1));
        fragmentArrayList.add(new TicketListFragment(2));
        fragmentArrayList.add(new TicketListFragment(3));
        fragmentArrayList.add(new TicketListFragment(4));
        fragmentArrayList.add(new TicketListFragment(6));
        fragmentArrayList.add(new TicketListFragment(7));
        mViewPager.setOffscreenPageLimit(0);
    }

    /**
     * Selects index 1, the tab paired with the unused-ticket fragment.
     */
    public void setoffscreenPage() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void created() {
        super.created();
        // This local shadows the activity field; both refer to the same mPresenter object.
        TicketHistoryActivity activity = (TicketHistoryActivity) mPresenter;
        mTitleView.bindActivity(activity);
        setDate();
    }

    private void setDate() {
        mTabLayout.setViewPager(mViewPager, titles, activity, fragmentArrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_history;
    }
}
