/*
 * Supplies the view for the history chart list, bound to activity_history_chart. Unlike the other
 * delegates, it creates and owns the list adapter itself, in findView, with history_item_layout as
 * the item layout. It turns off load-more on both the refresh layout and the adapter, so only
 * refresh remains. The presenter feeds data through getChartAdapter and controls refreshing
 * through getSwipeLayout.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.HistoryChartAdapter;
import com.dortezo.xinyu.ui.presenter.activity.manager.HistoryChartActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 历史图表
 */

public class HistoryChartDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private RecyclerView recy_history;
    private HistoryChartAdapter chartAdapter;
    private SmartRefreshLayout swipeLayout;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
        swipeLayout.setEnableLoadMore(false);
        recy_history = findViewById(R.id.recy_history);
        recy_history.setLayoutManager(new LinearLayoutManager(mContext));
        chartAdapter = new HistoryChartAdapter(R.layout.history_item_layout);
        // Load-more is also disabled on the adapter, so paging stays off even if the refresh
        // layout allows it.
        chartAdapter.setEnableLoadMore(false);
        recy_history.setAdapter(chartAdapter);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity(((HistoryChartActivity) mPresenter));
    }

    public RecyclerView getRecy_history() {
        return recy_history;
    }

    public HistoryChartAdapter getChartAdapter() {
        return chartAdapter;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_chart;
    }
}
