/*
 * Binds the wait-to-do layout and keeps its RecyclerView and SmartRefreshLayout for callers, who
 * reach them through the two getters. findView turns off load-more, so the refresh layout only
 * offers pull-to-refresh.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class WaitToDoDelegate extends BaseAppDelegate {

    private RecyclerView mRecyApplyView;

    private SmartRefreshLayout swipeLayout;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_todo;
    }

    @Override
    public void findView() {
        mRecyApplyView = (RecyclerView) findViewById(R.id.recy_apply);
        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        // Both load-more switches are cleared, including the one that applies when the content
        // does not fill the screen.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public RecyclerView getmRecyApplyView() {
        return mRecyApplyView;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }
}
