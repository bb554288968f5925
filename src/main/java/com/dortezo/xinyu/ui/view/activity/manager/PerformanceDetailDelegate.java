/*
 * Builds the performance detail screen: a title bar bound to a PerformanceDetailActivity
 * presenter, a refresh layout, and a vertical list backed by a PerformanceAdapter that uses the
 * recy_perform_layout item layout. Load-more is switched off on both the refresh layout and the
 * adapter. The presenter supplies the list's data through getPerformanceAdapter.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.PerformanceAdapter;
import com.dortezo.xinyu.ui.presenter.activity.manager.PerformanceDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class PerformanceDetailDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private RecyclerView recy_perform;
    private PerformanceAdapter performanceAdapter;
    private SmartRefreshLayout swipeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_performance_detail;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        //禁止加载更多
        swipeLayout.setEnableLoadMore(false);
        //内容不满一屏时不加载更多
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);

        recy_perform = findViewById(R.id.recy_perform);
        recy_perform.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created once per delegate and kept in a field; getPerformanceAdapter
        // returns this same instance, so data given to it appears in this list.
        performanceAdapter = new PerformanceAdapter(R.layout.recy_perform_layout);
        // Load-more is disabled on the adapter as well as on the refresh layout above.
        performanceAdapter.setEnableLoadMore(false);
        recy_perform.setAdapter(performanceAdapter);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((PerformanceDetailActivity) mPresenter);
    }

    public RecyclerView getRecy_perform() {
        return recy_perform;
    }

    public PerformanceAdapter getPerformanceAdapter() {
        return performanceAdapter;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public TitleView getTitleView() {
        return titleView;
    }
}
