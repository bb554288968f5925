/*
 * Sets up a department statistics list on the ticket-list layout. findView looks up the list and
 * refresh views and disables load-more. created then attaches a vertical layout manager and a
 * WorkDeptItemAdapter that starts with an empty list. Callers fill and refresh the list through
 * getAdapter and getRefreshView, and getAdapter returns null until created has run.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsDepartmentBean;
import com.dortezo.xinyu.ui.adapter.WorkDeptItemAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

import java.util.ArrayList;
import java.util.List;

public class WorkDeptStatisticsDelegate extends BaseAppDelegate {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshView;
    private WorkDeptItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_list;
    }

    @Override
    public void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshView = (SmartRefreshLayout) findViewById(R.id.refresh);
        refreshView.setEnableLoadMore(false);
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void created() {
        super.created();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with zero items, so the list stays blank until data is supplied
        // through the adapter.
        List<TicketStatisticsDepartmentBean.TicketDeptBean> models = new ArrayList<>();
        adapter = new WorkDeptItemAdapter(R.layout.list_item_work_dept, models);
        recyclerView.setAdapter(adapter);
    }

    public WorkDeptItemAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefreshView() {
        return refreshView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
