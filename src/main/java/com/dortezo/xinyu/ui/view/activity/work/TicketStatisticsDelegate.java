/*
 * Shows user ticket statistics: a header with three totals filled by setData and a vertical
 * RecyclerView backed by TicketStatisticsAdapter, with the adapter created in created. The start
 * and end time text views are registered with the presenter in bindEvent, and getters let the
 * presenter read them, update them and fill the adapter.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsBean;
import com.dortezo.xinyu.ui.adapter.TicketStatisticsAdapter;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 功能描述:用户领券统计
 */

public class TicketStatisticsDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private RecyclerView recyclerView;
    private TicketStatisticsAdapter adapter;
    private TextView time;
    private TextView end_time;


    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        time = (TextView) findViewById(R.id.time);
        end_time = (TextView) findViewById(R.id.end_time);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The start view is fetched by id again instead of through the time field, but it resolves
        // to the same R.id.time view.
        EventHelper.click(mPresenter, findViewById(R.id.time), end_time);
    }

    @Override
    public void created() {
        super.created();
        TicketStatisticsActivity activity = (TicketStatisticsActivity) mPresenter;
        title_view.bindActivity(activity);
        // The list is laid out vertically with the root view's context; the adapter uses
        // list_item_statistics rows and stays empty until the presenter fills it through
        // getAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new TicketStatisticsAdapter(R.layout.list_item_statistics);
        recyclerView.setAdapter(adapter);

    }

    /**
     * data must not be null; each total is prefixed with its label, for example "总人数：" followed by
     * getTotalUserNum.
     */
    public void setData(TicketStatisticsBean data) {//头部
        setText(R.id.totalUserNum, "总人数：" + data.getTotalUserNum());
        setText(R.id.totalBoughtNum, "购买数量：" + data.getTotalBoughtNum());
        setText(R.id.totalUsedNum, "使用数量：" + data.getTotalUsedNum());
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getEnd_time() {
        return end_time;
    }

    public TicketStatisticsAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tisket_statistics;
    }
}
