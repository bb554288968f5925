/*
 * Builds the two-tab sign screen. findView creates a SignFragment and a SignRecordFragment, and
 * created hands them, with the tab titles, to a SlidingTabLayout that drives the ViewPager. Titles
 * and fragments are paired by index. The first tab is titled 签到 and shows SignFragment, and the
 * second is 记录 with SignRecordFragment.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceSignActivity;
import com.dortezo.xinyu.ui.presenter.fragment.SignFragment;
import com.dortezo.xinyu.ui.presenter.fragment.SignRecordFragment;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;

public class AttendanceSignDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentActivity activity;
    private final String[] titles = {"签到", "记录"};
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        // The presenter must be a FragmentActivity, since the tab layout is given this activity to
        // host the fragments.
        activity = (FragmentActivity) mPresenter;
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewPager);

        // Each call of findView appends two more fragments, so it must run only once per delegate
        // to keep the list paired with the two titles.
        fragmentArrayList.add(new SignFragment());
        fragmentArrayList.add(new SignRecordFragment());
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity(((AttendanceSignActivity)mPresenter));
        mTabLayout.setViewPager(mViewPager, titles, activity, fragmentArrayList);
    }
    public ArrayList<Fragment> getFragmentArrayList() {
        return fragmentArrayList;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_sign;
    }
}
