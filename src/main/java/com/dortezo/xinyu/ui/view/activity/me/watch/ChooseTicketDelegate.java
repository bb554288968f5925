/*
 * Ticket-choice list screen view. findView creates an empty TicketUserAdapter and turns off
 * load-more on the refresh layout. created then attaches a vertical LinearLayoutManager and that
 * adapter to the recycler. Rows come in through setData, and the adapter and refresh layout are
 * reachable through getters. Because created uses the adapter made in findView, findView must run
 * first or created throws NullPointerException.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dortezo.xinyu.ui.adapter.TicketUserAdapter;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.ChooseTicketActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ChooseTicketDelegate extends BaseAppDelegate {
    private TicketUserAdapter adapter;
    private RecyclerView recyclerView;
    private TitleView title_view;
    private SmartRefreshLayout mSwipeLayoutView;

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeLayoutView = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        // Both load-more switches are off, so pulling up fetches nothing more and the list changes
        // only as a whole through setData.
        mSwipeLayoutView.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeLayoutView.setEnableLoadMore(false);
        adapter = new TicketUserAdapter(R.layout.list_item_ticket, new ArrayList<TicketListBean.ListBean>());
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((ChooseTicketActivity) mPresenter);
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
    }

    public void setData(List<TicketListBean.ListBean> depBeans) {
        // setNewData puts the given list in place of the current rows, so passing an empty list
        // clears the screen.
        adapter.setNewData(depBeans);
    }

    public TicketUserAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getmSwipeLayoutView() {
        return mSwipeLayoutView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_ticket;
    }
}
