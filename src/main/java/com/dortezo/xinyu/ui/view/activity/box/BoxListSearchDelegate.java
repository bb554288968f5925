/*
 * Shows a searchable list of reservation messages with two totals. findView binds the title bar,
 * turns off load-more and attaches an adapter to a single-column list, and bindEvent sends date
 * taps to the presenter. The presenter reads the date label and the nickname field through
 * getters, drives pull-to-refresh through getSwipeLayout, and passes each result to setData.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserveMessageListBean;
import com.dortezo.xinyu.ui.adapter.room.BoxListSearchAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class BoxListSearchDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private SmartRefreshLayout swipeLayout;

    private RecyclerView recyclerView;
    private TextView date;
    private EditText nickName;
    private BoxListSearchAdapter adapter;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((Activity) mPresenter);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Both load-more switches are turned off, which leaves pull-to-refresh as the list's
        // gesture.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
        recyclerView = findViewById(R.id.recyclerView);
        date = findViewById(R.id.date);
        nickName = findViewById(R.id.nickName);

        adapter = new BoxListSearchAdapter(R.layout.list_item_box_list_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_list_search;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, date);
    }

    public TextView getDate() {
        return date;
    }

    /**
     * Returns the field itself rather than its text, so the caller does any trimming.
     */
    public EditText getNickName() {
        return nickName;
    }

    /**
     * Totals are written with their label prefixes first, then setFresh(true) is called before
     * setNewData hands bean.getData() to the adapter.
     */
    public void setData(ReserveMessageListBean bean) {
        setText(R.id.openSum,"总开包数:"+bean.getOpenSum());
        setText(R.id.upStagSum,"总上台数:"+bean.getUpStagSum());
        adapter.setFresh(true);
        adapter.setNewData(bean.getData());
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }
}
