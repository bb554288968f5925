/*
 * Builds the message list screen entirely inside findView. It finds the RecyclerView and the
 * SmartRefreshLayout, turns load-more off, gives the list a vertical LinearLayoutManager and
 * attaches a new MsgListAdapter for msg_item rows. Because all of this happens in findView, the
 * three getters return ready objects as soon as that call returns.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.MsgListAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class MsgCenterDelegate extends BaseAppDelegate {

    /**
     * 消息recyView
     */
    private RecyclerView mRecyMsgView;
    /**
     * 刷新空间
     */
    private SmartRefreshLayout mSwipeLayoutView;

    /**
     * 对应的Adapter
     */
    private MsgListAdapter mMsgListAdapter;

    @Override
    public void findView() {
        mRecyMsgView = (RecyclerView) findViewById(R.id.recyMsgView);
        mSwipeLayoutView = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeLayoutView.setEnableLoadMoreWhenContentNotFull(false);//设置内容不满一页时不能上拉加载
        mSwipeLayoutView.setEnableLoadMore(false);
        // The context comes from mRootView, so the root view must already exist when findView
        // runs.
        mRecyMsgView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        mMsgListAdapter = new MsgListAdapter(R.layout.msg_item);
        mRecyMsgView.setAdapter(mMsgListAdapter);
    }

    public RecyclerView getmRecyMsgView() {
        return mRecyMsgView;
    }

    public SmartRefreshLayout getmSwipeLayoutView() {
        return mSwipeLayoutView;
    }

    public MsgListAdapter getmMsgListAdapter() {
        return mMsgListAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_msg_fragment;
    }
}
