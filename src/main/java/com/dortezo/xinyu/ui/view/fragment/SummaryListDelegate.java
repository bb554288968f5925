/*
 * Sets up a summary list from fragment_summary_list. findView finds the RecyclerView and
 * SmartRefreshLayout, and created disables pull-up loading and gives the list a vertical
 * LinearLayoutManager. No adapter is set here, so whoever uses getRecySummary has to attach one.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class SummaryListDelegate extends BaseAppDelegate {

    private RecyclerView recySummary;

    private SmartRefreshLayout smartLayout;

    @Override
    public void findView() {
        recySummary = (RecyclerView) findViewById(R.id.recy_summary);
        smartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_summary_list;
    }

    @Override
    public void created() {
        super.created();
        smartLayout.setEnableLoadMore(false);   //禁止上拉加载更多
        smartLayout.setEnableLoadMoreWhenContentNotFull(false);   //内容不满一页时不能上拉加载

        // A LinearLayoutManager built from a context alone is vertical.
        recySummary.setLayoutManager(new LinearLayoutManager(mContext));

    }

    public SmartRefreshLayout getSmartLayout() {
        return smartLayout;
    }

    public RecyclerView getRecySummary() {
        return recySummary;
    }
}
