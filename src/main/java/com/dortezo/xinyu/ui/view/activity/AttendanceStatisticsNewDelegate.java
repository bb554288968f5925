/*
 * Shows a company-wide attendance summary. created binds the title bar, puts the current date in
 * the time view and gives the RecyclerView a vertical LinearLayoutManager. setData fills three
 * summary counters from an AttendanceStationBean, clicks on the date view go to the presenter, and
 * getters let the presenter attach an adapter and update the date.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;
import com.dortezo.xinyu.ui.presenter.activity.AttendanceStatisticsNewActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class AttendanceStatisticsNewDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private TextView time;

    private RecyclerView mRecyclerView;

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        time = (TextView) findViewById(R.id.time);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,time);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((AttendanceStatisticsNewActivity) mPresenter);
        time.setText(DateUtils.getCurrentDate());
        // mRootView's Context is the same object mContext holds, since super.created() stored it
        // just above.
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        mRecyclerView.setLayoutManager(manager);
    }

    public void setData(AttendanceStationBean attendanceBean) {
        // Each counter is a labelled count; for example, a user sum of 25 gives "总计25人". These ids
        // are looked up on every call through setText(int, String) instead of being kept in
        // fields.
        setText(R.id.companySum,"总计"+attendanceBean.getAllCompanyUserSum()+"人");
        setText(R.id.onwork_num,"出勤："+attendanceBean.getAllCompanyOnworkSum()+"人");
        setText(R.id.error_num,"异常："+attendanceBean.getAllCompanyAbnormalSum()+"人");
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getTime() {
        return time;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_statistics_new;
    }
}
