/*
 * Binds the week-detail layout, then in created sets up the refresh layout and gives the list a
 * vertical LinearLayoutManager, exposing both views through getters. created reads the fields that
 * findView fills, so findView must have run before it or these calls hit null.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class WeekDetailDelegate extends BaseAppDelegate {

    private RecyclerView recyWeek;

    private SmartRefreshLayout smartLayout;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_detail;
    }

    @Override
    public void findView() {
        recyWeek = (RecyclerView) findViewById(R.id.recy_week);
        smartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
    }

    @Override
    public void created() {
        super.created();
        smartLayout.setEnableLoadMore(false);
        smartLayout.setEnableLoadMoreWhenContentNotFull(false);
        // mContext comes from the base delegate; a RecyclerView with no layout manager lays out no
        // items.
        recyWeek.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public RecyclerView getRecyWeek() {
        return recyWeek;
    }

    public SmartRefreshLayout getSmartLayout() {
        return smartLayout;
    }
}
