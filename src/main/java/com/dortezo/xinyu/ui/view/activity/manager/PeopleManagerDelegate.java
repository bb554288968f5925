/*
 * Shows the people-management screen. findView caches the three total labels, the department flow
 * layout, two lists, the refresh layout, a back-to-department button and the scroll view. created
 * binds the title bar to the presenter, which must be a PeopleManagerActivity. bindEvent sends
 * taps on the three summary layouts and the back button to the presenter. setCountAll writes the
 * totals, while the presenter fills the lists and the flow layout through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DeptCountBean;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleManagerActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.FlowLayout;
import com.dalsato.mvp.helper.EventHelper;

public class PeopleManagerDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView mDeptAll;
    private TextView mApplyAll;
    private TextView mCloseAll;
    private FlowLayout mFlowLayout;
    private RecyclerView mRecyListView;
    private RecyclerView recy_super;
    private SmartRefreshLayout swipeRefreshLayout;
    private TextView back_dept;
    private NestedScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_manager;
    }

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        mDeptAll = findViewById(R.id.dept_all);
        mApplyAll = findViewById(R.id.apply_all);
        mCloseAll = findViewById(R.id.close_all);
        mFlowLayout = findViewById(R.id.fl_dept);
        mRecyListView = findViewById(R.id.recy_list);
        recy_super = findViewById(R.id.recy_super);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        back_dept = findViewById(R.id.back_dept);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity(((PeopleManagerActivity) mPresenter));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The three summary layouts are looked up by id only here, since no other code in this
        // class uses them.
        EventHelper.click(mPresenter,
                findViewById(R.id.layout_total),
                findViewById(R.id.layout_apply),
                findViewById(R.id.layout_stop),
                back_dept);
    }

    /**
     * Each count gets the person unit 人 appended, e.g. a user sum of 12 shows "12人". The order is
     * total, new, then disabled; a null bean throws.
     */
    public void setCountAll(DeptCountBean countBean) {
        mDeptAll.setText(countBean.getUserSum() + "人");
        mApplyAll.setText(countBean.getNewSum() + "人");
        mCloseAll.setText(countBean.getDisabledSum() + "人");

    }

    public RecyclerView getmRecyListView() {
        return mRecyListView;
    }

    public RecyclerView getRecy_super() {
        return recy_super;
    }

    public SmartRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public TextView getBack_dept() {
        return back_dept;
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public FlowLayout getmFlowLayout() {
        return mFlowLayout;
    }
}
