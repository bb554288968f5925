/*
 * Builds the screen that lists available tickets. findView looks up the title bar, the list and
 * the refresh layout, switches off pull-up loading and creates an empty TicketAdapter. created
 * then binds the title to its activity and attaches that adapter to a vertical list. The presenter
 * fills the list through setData and reaches the adapter and the refresh layout through the
 * getters.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AvailableTicketsBean;
import com.dortezo.xinyu.ui.adapter.TicketAdapter;
import com.dortezo.xinyu.ui.presenter.activity.work.UsableTableTicketActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

public class UsableTableTicketDelegate  extends BaseAppDelegate{

    private TitleView title_view;
    private RecyclerView recyclerView;
    private TicketAdapter adapter;
    private SmartRefreshLayout mSwipeLayoutView;
    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
        mSwipeLayoutView = findViewById(R.id.swipe_layout);
        // Only pull-down refresh stays active; loading more is off even when the list does not
        // fill the screen.
        mSwipeLayoutView.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeLayoutView.setEnableLoadMore(false);

        // The adapter starts with an empty list, so setData works before created runs, but it is
        // attached to the RecyclerView only in created.
        adapter = new TicketAdapter(R.layout.list_item_ticket,new ArrayList<>());

    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException if this delegate is paired with any presenter other
        // than UsableTableTicketActivity.
        title_view.bindActivity((UsableTableTicketActivity) mPresenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<AvailableTicketsBean> depBeans) {

        // This replaces the whole list shown by the adapter rather than appending to it.
        adapter.setNewData(depBeans);
    }

    public TicketAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getmSwipeLayoutView() {
        return mSwipeLayoutView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_usbale_table_ticket;
    }
}
