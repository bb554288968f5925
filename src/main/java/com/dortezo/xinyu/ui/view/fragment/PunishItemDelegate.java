/*
 * Sets up the violation list in findView. It finds recyPunish and freshLayout, switches off
 * load-more, gives the list a vertical LinearLayoutManager, and attaches a PunishListAdapter with
 * recy_punish_layout rows, binding it to the same list. All three objects exist once findView
 * returns and the getters hand them out; before that, each getter returns null.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.PunishListAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class PunishItemDelegate extends BaseAppDelegate {

    /**
     * 违章recyView
     */
    private RecyclerView mRecyPunishView;
    /**
     * 刷新空间
     */
    private SmartRefreshLayout mFreshLayout;
    /**
     * 违章adapter
     */
    private PunishListAdapter mPunishAdapter;

    @Override
    public void findView() {
        mRecyPunishView = (RecyclerView) findViewById(R.id.recyPunish);
        mFreshLayout = (SmartRefreshLayout) findViewById(R.id.freshLayout);
        mFreshLayout.setEnableLoadMoreWhenContentNotFull(false);//设置内容不满一页时不能上拉加载
        mFreshLayout.setEnableLoadMore(false);
        mRecyPunishView.setLayoutManager(new LinearLayoutManager(mContext));
        mPunishAdapter = new PunishListAdapter(R.layout.recy_punish_layout);
        mRecyPunishView.setAdapter(mPunishAdapter);
        // Binding after setAdapter gives the adapter the list it is shown in, in addition to the
        // list holding the adapter.
        mPunishAdapter.bindToRecyclerView(mRecyPunishView);
    }

    public RecyclerView getmRecyPunishView() {
        return mRecyPunishView;
    }

    public PunishListAdapter getmPunishAdapter() {
        return mPunishAdapter;
    }

    public SmartRefreshLayout getmFreshLayout() {
        return mFreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_puish;
    }
}
