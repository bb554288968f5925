/*
 * Sets up a message list screen. findView caches the title bar, a slide list, its refresh layout
 * and a type label. created binds the title to the presenter, attaches a vertical layout manager
 * and an adapter with no data, and turns load-more off. The presenter then fills and refreshes the
 * list through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.NoticeMsgAdapter;
import com.dortezo.xinyu.ui.presenter.activity.change.MsgTypeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.SlideRecyclerView;

public class MsgTypeDelegate extends BaseAppDelegate {
    private TitleView        title_view;
    private SlideRecyclerView mRecyMsgView;
    private SmartRefreshLayout mMsgFresh;
    private NoticeMsgAdapter mMsgListAdapter;
    private TextView          choose_type;
    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        mRecyMsgView = (SlideRecyclerView)findViewById(R.id.recy_slide);
        mMsgFresh = (SmartRefreshLayout) findViewById(R.id.msg_fresh);
        choose_type = (TextView) findViewById(R.id.choose_type);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((MsgTypeActivity)mPresenter);
        // Load-more is turned off on the refresh layout, including for short content, and also on
        // the adapter itself, so neither side triggers it.
        mMsgFresh.setEnableLoadMoreWhenContentNotFull(false);
        mMsgFresh.setEnableLoadMore(false);
        mRecyMsgView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        // Built with only an item layout, so the list starts empty until the presenter supplies
        // data through getmMsgListAdapter.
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
        return mMsgFresh;
    }

    public TextView getChoose_type() {
        return choose_type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_type;
    }
}
