/*
 * Sets up the newer company attendance statistics screen from the activity_company_new_statistics
 * layout. findView collects the title bar, list and date text, and bindEvent routes taps on the
 * date to the presenter. created binds the title to a CompanyNewStatisticsActivity, writes the
 * current date and gives the list a vertical layout manager. setData fills four total labels from
 * an AttendanceStationBean.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;
import com.dortezo.xinyu.ui.presenter.activity.sign.CompanyNewStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

//新出勤统计
public class CompanyNewStatisticsDelegate  extends BaseAppDelegate {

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
        // time must already be set by findView when this runs, or no click target is registered
        // for the date.
        EventHelper.click(mPresenter,time);
    }

    @Override
    public void created() {
        super.created();
        // The cast fails with ClassCastException unless the presenter is a
        // CompanyNewStatisticsActivity.
        title_view.bindActivity(((CompanyNewStatisticsActivity)mPresenter));
        time.setText(DateUtils.getCurrentDate());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        // Only the layout manager is set here; no adapter is attached in this class.
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setData(AttendanceStationBean bean){
        // For example, allCompanyLateSum of 3 yields the late line 迟到：3人. Each label wraps its
        // count between a fixed prefix and 人.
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
        return R.layout.activity_company_new_statistics;
    }
}
