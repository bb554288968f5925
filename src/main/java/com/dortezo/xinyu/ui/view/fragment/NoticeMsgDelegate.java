/*
 * Sets up the notice message list in findView. It uses a SlideRecyclerView found by slide_recy
 * rather than a plain RecyclerView, together with a SmartRefreshLayout and a NoticeMsgAdapter with
 * notice_msg_item rows. Load-more is switched off on both the refresh layout and the adapter. The
 * list gets a vertical LinearLayoutManager whose context comes from mRootView. The adapter is set
 * on the list but, unlike in several sibling delegates, not bound to it.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.NoticeMsgAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.SlideRecyclerView;

public class NoticeMsgDelegate extends BaseAppDelegate {


    /**
     * 消息recyView
     */
    private SlideRecyclerView mRecyMsgView;
    /**
     * 刷新空间
     */
    private SmartRefreshLayout mRefreshLayout;


    private NoticeMsgAdapter mMsgListAdapter;

    @Override
    public void findView() {
        // The cast requires the view at slide_recy to be a SlideRecyclerView; getmRecyMsgView
        // returns that type so its own methods stay reachable.
        mRecyMsgView = (SlideRecyclerView) findViewById(R.id.slide_recy);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//设置内容不满一页时不能上拉加载
        mRefreshLayout.setEnableLoadMore(false);
        mRecyMsgView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        mMsgListAdapter = new NoticeMsgAdapter(R.layout.notice_msg_item);
        mMsgListAdapter.setEnableLoadMore(false);
        mRecyMsgView.setAdapter(mMsgListAdapter);
    }

    public SlideRecyclerView getmRecyMsgView() {
        return mRecyMsgView;
    }

    public NoticeMsgAdapter getmMsgListAdapter() {
        return mMsgListAdapter;
    }

    public SmartRefreshLayout getmRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_fragment;
    }
}
