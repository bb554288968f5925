/*
 * Shows per-item box statistics between a start date and an end date, with three totals above the
 * list. findView caches the title, the list and both date labels, and bindEvent forwards taps on
 * the two date labels to the presenter. created binds the title bar to the presenter as a
 * BoxCompanyStatisticsActivity and installs the adapter. The presenter reaches the date labels
 * through getters and pushes each query result into setData.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomStatisticsBean;
import com.dortezo.xinyu.ui.adapter.RoomStatisticsAdapter;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxCompanyStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;
import java.util.List;

public class BoxCompanyStatisticsDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView time, endTime;
    private RecyclerView recyclerView;
    private RoomStatisticsAdapter adapter;


    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
        time = findViewById(R.id.time);
        endTime = findViewById(R.id.endTime);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The start label is looked up by id again while the end label is passed through its
        // field; both taps go to mPresenter.
        EventHelper.click(mPresenter, findViewById(R.id.time), endTime);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((BoxCompanyStatisticsActivity) mPresenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on an empty list, so nothing shows until setData supplies rows.
        List<RoomStatisticsBean.ListBean> list = new ArrayList<>();
        adapter = new RoomStatisticsAdapter(R.layout.list_item_box_statistics, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_company_statistics;
    }

    public void setData(RoomStatisticsBean bean) {
        // Rows are replaced through refreshItems before the three totals are written, each after
        // its label prefix.
        adapter.refreshItems(bean.getList());
        setText(R.id.totalUserNum, "总人数：" + bean.getTotalUserNum());
        setText(R.id.totalBoughtNum, "总订房数：" + bean.getTotalReserveNum());
        setText(R.id.totalUsedNum, "总开包数：" + bean.getTotalOpenNum());
    }

    public TextView getTime() {
        return time;
    }

    public TextView getEndTime() {
        return endTime;
    }

    public RoomStatisticsAdapter getAdapter() {
        return adapter;
    }
}
