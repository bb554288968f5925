/*
 * Sets up a two-tab sign-in screen. findView creates a SignInFragment and a SignInfoFragment.
 * created then links the SlidingTabLayout to the ViewPager, passing the fixed titles, the host
 * activity and those two fragments. The presenter can reach the fragments through
 * getFragmentArrayList.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignInActivity;
import com.dortezo.xinyu.ui.presenter.fragment.SignInFragment;
import com.dortezo.xinyu.ui.presenter.fragment.SignInfoFragment;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;

public class SingInDelegate extends BaseAppDelegate {
    private TitleView title_view;
    /**
     * Titles pair with fragmentArrayList by position, so both must keep the same order and the
     * same length of two.
     */
    private final String[] titles = new String[]{"打卡", "统计",};
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private FragmentActivity activity;
    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        // The presenter serves as the FragmentActivity for the tab pages here, and in created it
        // is also cast to SignInActivity for the title bar.
        activity = (FragmentActivity) mPresenter;
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewPager);
        fragmentArrayList.add(new SignInFragment());
        fragmentArrayList.add(SignInfoFragment.getInstance("", "", "", "", "", ""));

    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((SignInActivity) mPresenter);
        mTabLayout.setViewPager(mViewPager, titles, activity, fragmentArrayList);
    }

    public ArrayList<Fragment> getFragmentArrayList() {
        return fragmentArrayList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }


}
