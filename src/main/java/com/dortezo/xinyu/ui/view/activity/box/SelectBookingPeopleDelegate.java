/*
 * Builds the screen for picking a booking person from a list. findView caches the refresh layout,
 * the search field and a vertical list whose adapter starts empty. bindEvent passes the back view
 * to EventHelper.click with the presenter. The presenter reaches the views only through the
 * getters, which return null until findView has run, and it fills the shared adapter itself.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.CompanyUserAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;

public class SelectBookingPeopleDelegate extends BaseAppDelegate {
    private EditText       queryStr;
    private RecyclerView   recyclerView;
    private SmartRefreshLayout smart_layout;
    private CompanyUserAdapter adapter;

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,findViewById(R.id.back));
    }

    @Override
    public void findView() {
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        queryStr = (EditText) findViewById(R.id.queryStr);
        // The adapter starts with an empty list, so no rows show until the presenter adds data
        // through getAdapter.
        adapter = new CompanyUserAdapter(R.layout.list_item_company_user, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Both load-more switches are turned off, including the one for content shorter than the
        // screen; the refresh settings stay as the layout defines them.
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
    }
    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public EditText getQueryStr() {
        return queryStr;
    }
    public CompanyUserAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_booking;
    }
}
