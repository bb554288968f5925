/*
 * Provides a title bar and a tab strip over a pager for room settlement. findView caches these
 * views, binds the title bar to the presenter and turns on the pager's no-scroll flag, and the two
 * getters hand the tab strip and pager to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.design.widget.TabLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomSettleMentActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.NoScrollViewPager;

public class RoomSettleMentDelegate extends BaseAppDelegate {

    private TabLayout mTabTl;
    private NoScrollViewPager mContentVp;
    private TitleView titleView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_room_settle_ment;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        // The title bar is bound during findView, because this delegate does not override created;
        // the cast ties it to RoomSettleMentActivity as its presenter.
        titleView.bindActivity((RoomSettleMentActivity)mPresenter);
        mTabTl = findViewById(R.id.tl_tab);
        mContentVp =findViewById(R.id.vp_content);
        mContentVp.setNoScroll(true);
    }

    public TabLayout getmTabTl() {
        return mTabTl;
    }

    public NoScrollViewPager getmContentVp() {
        return mContentVp;
    }
}
