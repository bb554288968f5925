/*
 * Builds the department attendance search screen from activity_sign_in_search. findView caches the
 * title bar, the department list, the refresh layout, three summary tiles and their labels;
 * created binds the title bar to the activity and attaches an initially empty adapter to the list;
 * bindEvent passes the sort, time, department and tile views to EventHelper with the presenter.
 * The presenter reaches each widget through getters and pushes totals in with setData. created
 * uses fields that findView sets, so findView must run first or created throws
 * NullPointerException.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.ui.adapter.AttendanceDeptAdapter;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignInSearchActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;

public class SignInSearchDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private AttendanceDeptAdapter attendanceDeptAdapter;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mRelaTitle;
    private TextView all_sign_view;
    private TextView noral_sign_view;
    private TextView text_noral;
    private TextView text_all;
    private TextView text_late;

    private TextView time;
    private TextView companySum;
    private TextView late_sign_view;
    private LinearLayout layout_all;
    private LinearLayout layout_noral;
    private LinearLayout layout_late;

    @Override
    public void findView() {
        time = findViewById(R.id.time);
        companySum = findViewById(R.id.companySum);
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        // Load-more is turned off both in general and when the list doesn't fill the screen, so
        // this layout never pages the list.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        mRelaTitle = findViewById(R.id.rl_title);

        layout_all = findViewById(R.id.layout_all);
        layout_noral = findViewById(R.id.layout_noral);
        layout_late = findViewById(R.id.layout_late);
        text_all = findViewById(R.id.text_all);
        text_noral = findViewById(R.id.text_noral);
        text_late = findViewById(R.id.text_late);

        all_sign_view = findViewById(R.id.all_sign_view);
        noral_sign_view = findViewById(R.id.noral_sign_view);
        late_sign_view = findViewById(R.id.late_sign_view);
    }

    @Override
    public void created() {
        super.created();
        // This cast needs the presenter to be a SignInSearchActivity; any other presenter throws
        // ClassCastException here.
        titleView.bindActivity((SignInSearchActivity) mPresenter);
        titleView.setRightImage(R.mipmap.search_right);
        // The adapter starts with an empty list. Rows arrive later through
        // getAttendanceDeptAdapter, and this same adapter instance stays attached to the
        // RecyclerView.
        attendanceDeptAdapter = new AttendanceDeptAdapter(R.layout.list_item_attendance_dept, new ArrayList<>());
        // The manager takes its context from the inflated root view and lays rows out as a
        // vertical list by default.
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(attendanceDeptAdapter);
    }

    public TitleView getTitleView() {
        return titleView;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // date_sort and department are looked up here but not kept in fields, so they can be
        // reached later only by another lookup, as getDeptView does.
        EventHelper.click(mPresenter, findViewById(R.id.date_sort), time, findViewById(R.id.department),layout_all,layout_noral,layout_late);
    }

    public TextView getTime() {
        return time;
    }


    /**
     * Writes the three counts by view id into the same tiles that the *_sign_view fields hold.
     * Appending an empty string turns a count such as 12 into the text "12". A null bean throws
     * NullPointerException.
     */
    public void setData(DeptAttendanceModel bean, String dataType) {
            setText(R.id.all_sign_view, bean.getSum() + "");
            setText(R.id.noral_sign_view, bean.getMormal() + "");
            setText(R.id.late_sign_view, bean.getLate() + "");
    }

    public TextView getCompanySum() {
        return companySum;
    }

    /**
     * Looks the department view up again on each call instead of caching it.
     */
    public TextView getDeptView() {
        return findViewById(R.id.department);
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

    public AttendanceDeptAdapter getAttendanceDeptAdapter() {
        return attendanceDeptAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayout getmRelaTitle() {
        return mRelaTitle;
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
        return R.layout.activity_sign_in_search;
    }
}
