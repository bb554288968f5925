/*
 * Looks up the message list screen's title bar, tab layout, pager and back arrow image, and binds
 * the title bar to the presenter in created. The tab layout, pager and back arrow are returned
 * through getters for the presenter to set up.
 */
package com.dortezo.xinyu.ui.view.activity.msg;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.msg.MsgListActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.NoScrollViewPager;

public class MsgListDelegate extends BaseAppDelegate {
    private ImageView back_left;
    private TitleView title_view;
    private TabLayout mTabLayout;
    private NoScrollViewPager mPager;
    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        mTabLayout = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);
        back_left = findViewById(R.id.back_left);
    }

    @Override
    public void created() {
        super.created();
        // The cast requires mPresenter to be a MsgListActivity, and title_view must already have
        // been looked up in findView, or this throws.
        title_view.bindActivity((MsgListActivity) mPresenter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    public ImageView getBack_left() {
        return back_left;
    }

    public TabLayout getmTabLayout() {
        return mTabLayout;
    }

    public NoScrollViewPager getmPager() {
        return mPager;
    }
}
