/*
 * Binds the company-manager screen's views (a title bar, a refresh container and a menu list) and
 * configures them once they are found. findView must fill the fields before created dereferences
 * them. The presenter then reaches the refresh layout and the list through the getters to attach
 * its adapter and refresh handling.
 */
package com.dortezo.xinyu.ui.view.activity.revise;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.revise.CompanyManagerActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CompanyManagerDelegate extends BaseAppDelegate {


    private TitleView titleView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recy_menu;
    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        mSwipeRefreshLayout = findViewById(R.id.smart_layout);
        recy_menu = findViewById(R.id.recy_menu);
    }

    @Override
    public void created() {
        super.created();
        // Load-more is switched off in both forms, including when the content is shorter than the
        // screen. This leaves only pull-down refresh on this list.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        recy_menu.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires the presenter to be a CompanyManagerActivity. Any other presenter type
        // fails here with ClassCastException.
        titleView.bindActivity((CompanyManagerActivity) mPresenter);
    }

    public SmartRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public RecyclerView getRecy_menu() {
        return recy_menu;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_manager;
    }
}
