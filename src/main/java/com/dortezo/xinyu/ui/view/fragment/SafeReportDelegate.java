/*
 * Holds the views of the safety-report list: a pull layout and a RecyclerView. findView looks them
 * up, and created, which relies on those fields, turns off load-more and gives the list a vertical
 * layout manager. The getters expose both views; no adapter is set here.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 安全上报
 */
public class SafeReportDelegate  extends BaseAppDelegate {
    private SmartRefreshLayout mFreshLayout;
    private RecyclerView recy_report;//上报列表
    @Override
    public void findView() {
        mFreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        recy_report = (RecyclerView) findViewById(R.id.recy_report);
    }

    @Override
    public void created() {
        super.created();
        mFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Both load-more switches are turned off, so the layout only refreshes and never pages
        // further.
        mFreshLayout.setEnableLoadMore(false);
        recy_report.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public RecyclerView getRecy_report() {
        return recy_report;
    }

    public SmartRefreshLayout getmFreshLayout() {
        return mFreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_safe_report;
    }
}
