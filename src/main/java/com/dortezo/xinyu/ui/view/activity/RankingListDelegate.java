/*
 * Wires up the ranking list screen. findView finds the title bar, the ranking RecyclerView, the
 * refresh layout and the select_date text, and turns off load-more so only refreshing is left.
 * created then binds the title bar to the presenter activity, and the getters hand the views to
 * the presenter.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.RankingListActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class RankingListDelegate extends BaseAppDelegate {

    private RecyclerView mRecyRankView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private TextView mSelectDate;
    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        mRecyRankView = (RecyclerView) findViewById(R.id.recy_rank);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        mSelectDate = (TextView)findViewById(R.id.select_date);
        // Both flags are cleared, so the list never asks for a further page, even when its items
        // do not fill the screen.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException unless the presenter is a RankingListActivity, and
        // titleView must already be set by findView.
        titleView.bindActivity((RankingListActivity)mPresenter);
    }

    public RecyclerView getmRecyRankView() {
        return mRecyRankView;
    }

    public TextView getmSelectDate() {
        return mSelectDate;
    }

    public SmartRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }
}
