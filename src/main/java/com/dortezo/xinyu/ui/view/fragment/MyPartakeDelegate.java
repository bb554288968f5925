/*
 * Sets up the meeting list screen in findView. It finds the order_meeting button, the
 * SmartRefreshLayout and the recy_meet list, switches off load-more on both the refresh layout and
 * the adapter, and attaches a MyMeetItemAdapter with meet_list_layout rows. All the wiring happens
 * in findView, so every getter returns a ready object once it has run. Click handling on the
 * button is reached through getOrder_meeting.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.MyMeetItemAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 参会
 */
public class MyPartakeDelegate extends BaseAppDelegate {
    private Button order_meeting;
    private SmartRefreshLayout mFreshLayout;
    private RecyclerView recy_meet;

    private MyMeetItemAdapter myMeetItemAdapter;


    @Override
    public void findView() {
        order_meeting = (Button) findViewById(R.id.order_meeting);
        mFreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        recy_meet = (RecyclerView) findViewById(R.id.recy_meet);

        mFreshLayout.setEnableLoadMoreWhenContentNotFull(false);//设置内容不满一页时不能上拉加载
        mFreshLayout.setEnableLoadMore(false);

        recy_meet.setLayoutManager(new LinearLayoutManager(mContext));
        myMeetItemAdapter = new MyMeetItemAdapter(R.layout.meet_list_layout);
        recy_meet.setAdapter(myMeetItemAdapter);
        myMeetItemAdapter.bindToRecyclerView(recy_meet);
        // The adapter's own load-more switch is separate from the refresh layout's, so it is
        // turned off here as well.
        myMeetItemAdapter.setEnableLoadMore(false);
        myMeetItemAdapter.setEnableLoadMore(false);
    }

    public RecyclerView getRecy_meet() {
        return recy_meet;
    }

    public SmartRefreshLayout getmFreshLayout() {
        return mFreshLayout;
    }

    public MyMeetItemAdapter getMyMeetItemAdapter() {
        return myMeetItemAdapter;
    }

    public Button getOrder_meeting() {
        return order_meeting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mypartake;
    }
}
