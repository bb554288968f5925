/*
 * Sets up a company attendance statistics screen. findView finds the title bar, list and date
 * text, and bindEvent makes the presenter the click handler of the date text. created shows the
 * current date and gives the list a vertical LinearLayoutManager. setData writes four company-wide
 * totals into labels, and the getters let the presenter reach the title bar, list and date view.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class AttendanceStatisticsDelegate  extends BaseAppDelegate {

    private TitleView title_view;
    private RecyclerView mRecyclerView;
    private TextView time;
    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        mRecyclerView=findViewById(R.id.recyclerView);
        time=findViewById(R.id.time);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // This relies on findView having already set time. Taps on the date go to the presenter.
        EventHelper.click(mPresenter,time);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity(((AttendanceStatisticsActivity)mPresenter));
        time.setText(DateUtils.getCurrentDate());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        // A RecyclerView lays out nothing without a layout manager. No adapter is attached in this
        // class.
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setData(AttendanceStationBean bean){
        // Each count is joined into a fixed label, so an allCompanyUserSum of 120 shows as 共120人,
        // and the other three lines follow the same pattern.
        setText(R.id.companySum,"共"+bean.getAllCompanyUserSum()+"人");
        setText(R.id.companyOnworkSum,"上班打卡："+bean.getAllCompanyOnworkSum()+"人");
        setText(R.id.companyOffworkSum,"下班打卡："+bean.getAllCompanyOffworkSum()+"人");
        setText(R.id.companylateSum,"迟到："+bean.getAllCompanyLateSum()+"人");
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
        return R.layout.activity_attendance_statistics;
    }
}
