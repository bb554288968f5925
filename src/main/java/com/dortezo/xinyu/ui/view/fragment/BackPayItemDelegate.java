/*
 * Sets up the back pay list fragment entirely in findView. It disables pull-up loading on the
 * refresh layout, gives the list a vertical layout and creates a BackPayItemAdapter attached to
 * it. Unlike the other list delegates here, nothing is deferred to created, so the adapter exists
 * as soon as findView returns. The getters let the presenter fill the adapter and control the
 * refresh layout.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.BackPayItemAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class BackPayItemDelegate extends BaseAppDelegate{

    private RecyclerView mRecyBackPayView;
    private BackPayItemAdapter mPayItemAdapter;
    private SmartRefreshLayout mSwipeLayout;

    @Override
    public void findView() {
        mRecyBackPayView = findViewById(R.id.recy_back_pay);
        mSwipeLayout = findViewById(R.id.swipe_layout);
        mSwipeLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeLayout.setEnableLoadMore(false);

        // The layout manager takes its context from mContext, not from the root view as the other
        // list delegates do.
        mRecyBackPayView.setLayoutManager(new LinearLayoutManager(mContext));
        mPayItemAdapter = new BackPayItemAdapter(R.layout.back_pay_item);
        mRecyBackPayView.setAdapter(mPayItemAdapter);
        // Besides setAdapter, bindToRecyclerView gives the adapter a reference to this list.
        mPayItemAdapter.bindToRecyclerView(mRecyBackPayView);

    }

    public RecyclerView getmRecyBackPayView() {
        return mRecyBackPayView;
    }

    public BackPayItemAdapter getmPayItemAdapter() {
        return mPayItemAdapter;
    }

    public SmartRefreshLayout getmSwipeLayout() {
        return mSwipeLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_back_pay;
    }
}
