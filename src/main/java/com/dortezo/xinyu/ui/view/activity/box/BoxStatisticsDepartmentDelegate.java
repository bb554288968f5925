/*
 * Shows room statistics grouped by department. created() binds the title bar and attaches a
 * vertical list adapter that starts empty. bindEvent routes clicks on the department field and
 * both time fields to the presenter. setData writes the three totals and swaps in the bean's list,
 * and the getters let the caller change the filter texts and the tab row.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomDeptStatisticsBean;
import com.dortezo.xinyu.ui.adapter.RoomDeptStatisticsAdapter;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxStatisticsDepartmentActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;

public class BoxStatisticsDepartmentDelegate extends BaseAppDelegate {
    private RecyclerView recyclerView;
    private TextView department, time, time2;
    private RoomDeptStatisticsAdapter adapter;
    private RelativeLayout rl_tab;
    private TitleView mTitleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_statistics_department;
    }

    @Override
    public void findView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        time = (TextView) findViewById(R.id.time);
        time2 = (TextView) findViewById(R.id.time2);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        department = (TextView) findViewById(R.id.department);
        rl_tab = (RelativeLayout) findViewById(R.id.rl_tab);
    }

    @Override
    public void created() {
        super.created();
        mTitleView.bindActivity((BoxStatisticsDepartmentActivity) mPresenter);
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(manager);
        // The adapter starts with an empty list, so no rows show until setData supplies the bean's
        // list.
        ArrayList<RoomDeptStatisticsBean.ListBean> list = new ArrayList<>();
        RoomDeptStatisticsAdapter adapter = new RoomDeptStatisticsAdapter(R.layout.list_item_room_dept, list);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // All three filter views report to the same presenter, which has to tell them apart by the
        // clicked view.
        EventHelper.click(mPresenter, time, department, time2);
    }

    /**
     * Requires created() to have run, since the adapter field is assigned there. Each total is
     * written after its label prefix; the user count also gets a unit suffix, so 12 users shows
     * the prefix, then 12, then the suffix.
     */
    public void setData(RoomDeptStatisticsBean bean) {
        setText(R.id.totalNum, "总人数：" + bean.getTotalUserNum() + "人");
        setText(R.id.totalUnUse, "总订房数：" + bean.getTotalReserveNum());
        setText(R.id.totalUsed, "总开包数：" + bean.getTotalOpenNum());
        adapter.refreshItems(bean.getList());
    }

    public TextView getDepartment() {
        return department;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getTime2() {
        return time2;
    }

    public RoomDeptStatisticsAdapter getAdapter() {
        return adapter;
    }

    /**
     * This class never changes the tab row itself; only callers of this getter do.
     */
    public RelativeLayout getRl_tab() {
        return rl_tab;
    }
}
