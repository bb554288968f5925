/*
 * Sets up the paid-items list in findView. It finds recy_paid and the SmartRefreshLayout, switches
 * off load-more on the layout, gives the list a vertical LinearLayoutManager, and sets a
 * PaidItemAdapter with paid_layout_item rows, binding it to the same list. The getters return
 * these objects, each null until findView has run, so callers reach the adapter and the refresh
 * layout through them.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.PaidItemAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class PaidItemDelegate extends BaseAppDelegate {

    /**
     * 已缴费
     */
    private RecyclerView mRecyPaidView;
    private SmartRefreshLayout mSwipeLayout;
    /**
     * 对应的Adapter
     */
    private PaidItemAdapter mPaidItemAdapter;

    @Override
    public void findView() {
        mRecyPaidView = (RecyclerView) findViewById(R.id.recy_paid);
        mSwipeLayout = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        // Both switches are set, so no pull-up load happens at any content height.
        mSwipeLayout.setEnableLoadMore(false);
        mSwipeLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRecyPaidView.setLayoutManager(new LinearLayoutManager(mContext));
        mPaidItemAdapter = new PaidItemAdapter(R.layout.paid_layout_item);
        mRecyPaidView.setAdapter(mPaidItemAdapter);
        mPaidItemAdapter.bindToRecyclerView(mRecyPaidView);
    }

    public RecyclerView getmRecyPaidView() {
        return mRecyPaidView;
    }

    public PaidItemAdapter getmPaidItemAdapter() {
        return mPaidItemAdapter;
    }

    public SmartRefreshLayout getmSwipeLayout() {
        return mSwipeLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paid;
    }
}
