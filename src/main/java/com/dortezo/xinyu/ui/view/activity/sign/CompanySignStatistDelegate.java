/*
 * Sets up the company sign statistics screen. findView gathers the title bar, list and date text,
 * and bindEvent sends taps on the date to the presenter. created shows the current date and gives
 * the list a vertical layout manager. setData writes three totals from a CompanySignBean, and the
 * getters expose the title bar, list and date view.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CompanySignBean;
import com.dortezo.xinyu.ui.presenter.activity.sign.CompanySignStatistActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class CompanySignStatistDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private RecyclerView mRecyclerView;
    private TextView time;
    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        mRecyclerView = findViewById(R.id.recyclerView);
        time = findViewById(R.id.time);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // This uses the time field, so findView must have run first. The presenter handles the
        // tap.
        EventHelper.click(mPresenter,time);
    }

    @Override
    public void created() {
        super.created();
        // The presenter must be a CompanySignStatistActivity, or this cast throws
        // ClassCastException.
        titleView.bindActivity(((CompanySignStatistActivity) mPresenter));
        time.setText(DateUtils.getCurrentDate());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setData(CompanySignBean companySignBean){
        // The counts are concatenated into fixed labels, so a totalUserCount of 45 appears as
        // 总计45人. The attendance and attendance-without-purchase lines use the same form.
        setText(R.id.companySum,"总计" + companySignBean.getTotalUserCount() + "人");
        setText(R.id.onwork_num, "出勤人数：" + companySignBean.getAttendanceRecord() + "人");
        setText(R.id.error_num,"出勤未购买：" + companySignBean.getAttendanceUserBuyCount() + "人");
    }

    public TitleView getTitle_view() {
        return titleView;
    }

    public TextView getTime() {
        return time;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sign_statist;
    }
}
