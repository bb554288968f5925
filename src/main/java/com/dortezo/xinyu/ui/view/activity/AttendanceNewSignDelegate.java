/*
 * Builds a two-tab attendance screen. findView collects the title bar, tab strip and pager and
 * creates the two tab fragments, and created binds the title bar and hands titles, host activity
 * and fragments to the SlidingTabLayout. mPresenter is cast to both FragmentActivity and
 * AttendanceNewSignActivity, so the presenter must be both.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.AttendanceNewSignActivity;
import com.dortezo.xinyu.ui.presenter.fragment.AttendanceSignFragment;
import com.dortezo.xinyu.ui.presenter.fragment.SignInfoNewFragment;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;

public class AttendanceNewSignDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentActivity activity;
    /**
     * Tab labels pair with fragmentArrayList by index: the first title goes with
     * AttendanceSignFragment and the second with SignInfoNewFragment.
     */
    private final String[] titles = {"打卡","统计"};
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();


    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        activity = (FragmentActivity) mPresenter;
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Insertion order fixes which page each tab opens, so these two lines must stay in the
        // same order as titles.
        fragmentArrayList.add(new AttendanceSignFragment());
        fragmentArrayList.add(SignInfoNewFragment.getInstance("","","","","",""));
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((AttendanceNewSignActivity) mPresenter);
        // This needs mViewPager, activity and the fragment list that findView fills.
        // getFragmentArrayList returns this same list, so the presenter reaches the live fragments
        // through it.
        mTabLayout.setViewPager(mViewPager, titles,activity,fragmentArrayList);
    }

    public ArrayList<Fragment> getFragmentArrayList() {
        return fragmentArrayList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }
}
