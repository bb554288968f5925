/*
 * Sets up a ticket list from fragment_ticket_list. findView finds the RecyclerView and
 * SmartRefreshLayout and disables pull-up loading right away, and created attaches a
 * TicketListAdapter that uses list_item_ticket rows and starts with an empty list. The presenter
 * reaches the adapter, refresh layout and list through getters; getAdapter returns null until
 * created has run.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dortezo.xinyu.ui.adapter.TicketListAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

import java.util.ArrayList;

public class TicketListDelegate extends BaseAppDelegate {
    private RecyclerView recyclerView;
    private TicketListAdapter adapter;
    private SmartRefreshLayout refresh;

    @Override
    public void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Because this runs in findView, load-more is already off before created attaches the
        // adapter.
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_list;
    }

    @Override
    public void created() {
        super.created();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The list starts empty; rows are added later through getAdapter.
        ArrayList<TicketListBean.ListBean> list = new ArrayList<>();
        adapter = new TicketListAdapter(R.layout.list_item_ticket, list);
        // Turns off the adapter's own load-more as well, in addition to the refresh layout's.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);


    }

    public TicketListAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
