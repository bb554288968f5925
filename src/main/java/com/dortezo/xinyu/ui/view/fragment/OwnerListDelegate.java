/*
 * Sets up the owner list in findView. It finds the SmartRefreshLayout and turns off its load-more,
 * then finds recy_owner, gives it a vertical LinearLayoutManager using mRootView's context, and
 * attaches an OwnerListAdapter with owner_item_layout rows and load-more off. The two steps touch
 * different objects, so their order does not matter. The getters return these objects and are null
 * until findView has run.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.OwnerListAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class OwnerListDelegate extends BaseAppDelegate {

    private SmartRefreshLayout swipeLayout;
    private RecyclerView mRecyOwner;
    private OwnerListAdapter ownerListAdapter;

    @Override
    public void findView() {
        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);

        mRecyOwner = (RecyclerView) findViewById(R.id.recy_owner);
        mRecyOwner.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        ownerListAdapter = new OwnerListAdapter(R.layout.owner_item_layout);
        ownerListAdapter.setEnableLoadMore(false);
        mRecyOwner.setAdapter(ownerListAdapter);
    }


    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public RecyclerView getmRecyOwner() {
        return mRecyOwner;
    }

    public OwnerListAdapter getOwnerListAdapter() {
        return ownerListAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_owner_list;
    }
}
