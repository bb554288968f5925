/*
 * Shows ticket statistics per department in the same fragment_ticket_list layout that the ticket
 * list uses, so the recyclerView and refresh ids are the same. findView disables pull-up loading
 * on the refresh layout. created gives the list a vertical LinearLayoutManager and attaches a
 * TicketListDepartmentAdapter with list_item_ticket_department rows and an empty list. Getters
 * give the presenter the adapter, the refresh layout and the list; the adapter is null before
 * created.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsDepartmentBean;
import com.dortezo.xinyu.ui.adapter.TicketListDepartmentAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

import java.util.ArrayList;

public class TicketStatisticsDepartmentDelegate extends BaseAppDelegate {

    private RecyclerView recyclerView;
    private TicketListDepartmentAdapter adapter;
    private SmartRefreshLayout refreshView;

    @Override
    public void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshView = (SmartRefreshLayout) findViewById(R.id.refresh);
        refreshView.setEnableLoadMore(false);
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public int getLayoutId() {
        // This is the ticket list's layout as well; only the adapter and the row layout differ.
        return R.layout.fragment_ticket_list;
    }

    @Override
    public void created() {
        super.created();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The list starts empty; department rows are supplied later through getAdapter.
        ArrayList<TicketStatisticsDepartmentBean.TicketDeptBean> list = new ArrayList<>();
        adapter = new TicketListDepartmentAdapter(R.layout.list_item_ticket_department, list);
        recyclerView.setAdapter(adapter);
    }

    public TicketListDepartmentAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefreshView() {
        return refreshView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
