/*
 * Holds the punish list screen: a horizontal strip of types, a status layout, and tabs over a
 * NoScrollViewPager, each exposed through getters for the presenter to fill. findView looks the
 * views up, then created binds the title bar and gives the type list a horizontal layout manager.
 * bindEvent calls EventHelper.click with the presenter alone.
 */
package com.dortezo.xinyu.ui.view.activity.punish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.punish.PunishListActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;
import com.dortezo.xinyu.view.NoScrollViewPager;
import com.dalsato.mvp.helper.EventHelper;

public class PunishListDelegate extends BaseAppDelegate {
    private EnhanceTabLayout mTabLayout;
    private NoScrollViewPager mPager;
    private TitleView titleView;
    private RecyclerView mRecyPunishType;
    private LinearLayout mStatusLayout;


    @Override
    public void findView() {
        mTabLayout = (EnhanceTabLayout) findViewById(R.id.tabs);
        mPager = (NoScrollViewPager) findViewById(R.id.pager);
        titleView = (TitleView) findViewById(R.id.title_view);
        mRecyPunishType = (RecyclerView) findViewById(R.id.recy_punish_type);
        mStatusLayout = (LinearLayout) findViewById(R.id.status_layout);
    }

    @Override
    public void created() {
        super.created();
        // The cast requires a PunishListActivity presenter; any other type throws
        // ClassCastException.
        titleView.bindActivity((PunishListActivity) mPresenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation lays the type items side by side in one row that scrolls
        // sideways, instead of the default vertical stack.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyPunishType.setLayoutManager(linearLayoutManager);


    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter);
    }


    public LinearLayout getmStatusLayout() {
        return mStatusLayout;
    }

    public RecyclerView getmRecyPunishType() {
        return mRecyPunishType;
    }

    public EnhanceTabLayout getmTabLayout() {
        return mTabLayout;
    }

    public NoScrollViewPager getmPager() {
        return mPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_punish_list;
    }
}
