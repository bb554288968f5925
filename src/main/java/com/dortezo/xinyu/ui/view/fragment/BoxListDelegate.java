/*
 * Sets up the box list fragment. findView looks up the list and the refresh layout and turns off
 * pull-up loading. created then gives the list a vertical layout and attaches a new
 * BoxListAdapter. The view ids come from the fragment_ticket_list layout.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.BoxListAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class BoxListDelegate extends BaseAppDelegate{

    private RecyclerView recyclerView;
    private SmartRefreshLayout refresh;
    private BoxListAdapter adapter;
    @Override
    public void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        refresh = findViewById(R.id.refresh);

        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setEnableLoadMore(false);

    }

    @Override
    public void created() {
        super.created();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created only in created, so getAdapter returns null until then.
        adapter = new BoxListAdapter(R.layout.list_item_box);
        recyclerView.setAdapter(adapter);

        // This also hands the adapter a reference to the list, beyond what setAdapter does.
        adapter.bindToRecyclerView(recyclerView);
    }

    public BoxListAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_list;
    }
}
