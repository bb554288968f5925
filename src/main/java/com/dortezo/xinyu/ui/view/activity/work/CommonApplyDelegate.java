/*
 * Holds the views of a screen with a title bar, a tab layout and a pager. findView only looks them
 * up. created then binds the title bar to the presenter as an Activity and passes View.GONE to
 * setDriverVisiable, and the getters hand the tabs and pager to other code.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.app.Activity;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;
import com.dortezo.xinyu.view.NoScrollViewPager;

public class CommonApplyDelegate extends BaseAppDelegate {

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
        titleView.bindActivity((Activity) mPresenter);
        titleView.setDriverVisiable(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_common_apply;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public EnhanceTabLayout getmTabLayout() {
        return mTabLayout;
    }

    public NoScrollViewPager getmPager() {
        return mPager;
    }
}
