/*
 * Sets up a cash report list screen. findView finds the title bar, RecyclerView and
 * SmartRefreshLayout and switches load-more off, and created binds the title bar to the presenter,
 * which must be a CashReportActivity. The presenter gets the list and the refresh layout through
 * getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CashReportActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CashReportDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private RecyclerView mRecyRecord;
    private SmartRefreshLayout swipeLayout;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        mRecyRecord = (RecyclerView) findViewById(R.id.recy_record);
        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        // Both switches are turned off, so no load-more can start whether or not the list fills
        // the screen.
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
        swipeLayout.setEnableLoadMore(false);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((CashReportActivity) mPresenter);
    }

    public RecyclerView getmRecyRecord() {
        return mRecyRecord;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_report;
    }
}
