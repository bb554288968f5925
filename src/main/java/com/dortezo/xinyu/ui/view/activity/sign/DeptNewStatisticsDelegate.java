/*
 * Sets up the department attendance statistics screen: a refreshable list, a date, a department
 * picker and three filter tabs (all, normal and late), each with a count view. findView disables
 * loading more on the refresh layout, so only pull-to-refresh is left. created adds a search icon
 * to the title bar and attaches an AttendanceWorkDeptAdapter that starts with an empty list.
 * bindEvent routes six clickable views to the presenter. setData fills the three counts, and the
 * many getters let the presenter restyle the tabs and reach the list and adapter.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.ui.adapter.AttendanceWorkDeptAdapter;
import com.dortezo.xinyu.ui.presenter.activity.sign.DeptNewStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;

public class DeptNewStatisticsDelegate  extends BaseAppDelegate{

    private TitleView titleView;
    private RecyclerView recyclerView;
    private TextView time,companySum,text_all,text_noral,text_late,all_sign_view,noral_sign_view,late_sign_view;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private AttendanceWorkDeptAdapter attendanceDeptAdapter;
    private LinearLayout mRelaTitle,layout_all,layout_noral,layout_late;

    @Override
    public void findView() {
        time=findViewById(R.id.time);
        companySum=findViewById(R.id.companySum);
        titleView=findViewById(R.id.title_view);
        recyclerView=findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        // Load-more is turned off both in general and for content shorter than the screen.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRelaTitle = findViewById(R.id.rl_title);
        layout_all=findViewById(R.id.layout_all);
        layout_noral=findViewById(R.id.layout_noral);
        layout_late=findViewById(R.id.layout_late);
        text_all = findViewById(R.id.text_all);
        text_noral=findViewById(R.id.text_noral);
        text_late=findViewById(R.id.text_late);
        all_sign_view = findViewById(R.id.all_sign_view);
        noral_sign_view=findViewById(R.id.noral_sign_view);
        late_sign_view=findViewById(R.id.late_sign_view);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity(((DeptNewStatisticsActivity)mPresenter));
        titleView.setRightImage(R.mipmap.search_right);
        // The adapter starts with an empty list using the list_new_dept row layout.
        // getAttendanceDeptAdapter returns this same instance, so anything fed to the list must go
        // through it.
        attendanceDeptAdapter = new AttendanceWorkDeptAdapter(R.layout.list_new_dept,new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(attendanceDeptAdapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // date_sort and department are looked up by id here rather than kept in fields. The three
        // filter layouts are also looked up again, so the presenter must tell the taps apart by
        // view id.
        EventHelper.click(mPresenter,findViewById(R.id.date_sort),time,findViewById(R.id.department)
                ,findViewById(R.id.layout_all),findViewById(R.id.layout_noral),findViewById(R.id.layout_late));
    }

    public TextView getTime() {
        return time;
    }

    public void setData(DeptAttendanceModel data) {
        // Each number is turned into a string by appending "", so a sum of 30 shows as 30. The
        // three values go to the all, normal and late count views in that order.
        setText(R.id.all_sign_view,data.getSum()+"");
        setText(R.id.noral_sign_view,data.getMormal()+"");
        setText(R.id.late_sign_view,data.getLate()+"");
    }

    public TextView getCompanySum() {
        return companySum;
    }

    public TextView getDeptView(){
        // This searches the view tree on each call instead of caching the view, so each call
        // returns whatever view currently has the department id.
        TextView dept_view = findViewById(R.id.department);
        return dept_view;
    }

    public TextView getText_all() {
        return text_all;
    }

    public TextView getText_noral() {
        return text_noral;
    }

    public TextView getText_late() {
        return text_late;
    }

    public TextView getAll_sign_view() {
        return all_sign_view;
    }

    public TextView getNoral_sign_view() {
        return noral_sign_view;
    }

    public TextView getLate_sign_view() {
        return late_sign_view;
    }

    public SmartRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public AttendanceWorkDeptAdapter getAttendanceDeptAdapter() {
        return attendanceDeptAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayout getmRelaTitle() {
        return mRelaTitle;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getLayout_all() {
        return layout_all;
    }

    public LinearLayout getLayout_noral() {
        return layout_noral;
    }

    public LinearLayout getLayout_late() {
        return layout_late;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_new_statistics;
    }
}
