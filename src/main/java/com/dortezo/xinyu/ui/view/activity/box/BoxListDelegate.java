/*
 * Builds a four-tab list of box applications. findView creates one BoxListFragment per tab,
 * passing indexes 0 to 3. created binds the title bar and hands the pager, the titles and the
 * fragments to the SlidingTabLayout.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxListActivity;
import com.dortezo.xinyu.ui.presenter.fragment.BoxListFragment;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;

public class BoxListDelegate extends BaseAppDelegate {


    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Position i in this list pairs with titles[i], so adding a tab means adding both a title and
     * a fragment at the same index.
     */
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private final String[] titles = {"全部","申请中","申请通过","申请失败"};
    private FragmentActivity activity;
    private TitleView mTitleView;

    @Override
    public void findView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewPager);
        mTitleView = findViewById(R.id.title_view);
        activity = (FragmentActivity) mPresenter;
        fragmentArrayList.add(new BoxListFragment(0));
        fragmentArrayList.add(new BoxListFragment(1));
        fragmentArrayList.add(new BoxListFragment(2));
        fragmentArrayList.add(new BoxListFragment(3));
    }

    @Override
    public void created() {
        super.created();
        mTitleView.bindActivity((BoxListActivity) mPresenter);
        // setDate needs the fragment list already filled by findView, because the tab layout takes
        // the list as it stands at this call.
        setDate();
    }


    private void setDate() {
        mTabLayout.setViewPager(mViewPager, titles, activity, fragmentArrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_list;
    }
}
