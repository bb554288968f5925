/*
 * Holds the views of a screen with a title bar, a tab layout and a pager. findView looks them up,
 * created binds the title bar to the presenter cast as EnterUserActivity, and getters expose the
 * tabs and pager. The title bar itself has no getter.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.EnterUserActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;
import com.dortezo.xinyu.view.NoScrollViewPager;

public class EnterUserDelegate extends BaseAppDelegate {

    private TitleView titleView;

    private NoScrollViewPager mPager;

    private EnhanceTabLayout mTabLayout;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        mTabLayout = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);
    }

    @Override
    public void created() {
        super.created();
        // The cast fails if the presenter is not an EnterUserActivity.
        titleView.bindActivity((EnterUserActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_user;
    }

    public EnhanceTabLayout getmTabLayout() {
        return mTabLayout;
    }

    public NoScrollViewPager getmPager() {
        return mPager;
    }
}
