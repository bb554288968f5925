/*
 * Holds the views of a report-detail screen: a list of reporting users, two count labels and a
 * pull layout. findView looks the views up, and created then sets up the list and adapter and
 * turns off load-more. Because created uses the fields that findView fills, findView has to run
 * first. The getters hand the views and adapter to the caller that loads and shows the data.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.SignReportAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 上报详情页面
 */
public class ReportUserListDelegate extends BaseAppDelegate {
    private RecyclerView recy_report_user;//报告人数
    private TextView report_user_num;//报告人数数量
    private TextView status_user_num;//状态人数
    private SignReportAdapter signRecordAdapter;//adapter
    private SmartRefreshLayout smart_layout;

    @Override
    public void findView() {
        recy_report_user = (RecyclerView) findViewById(R.id.recy_report_user);
        report_user_num = (TextView) findViewById(R.id.report_user_num);
        status_user_num = (TextView) findViewById(R.id.status_user_num);
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
    }

    @Override
    public void created() {
        super.created();
        // The list gets a LinearLayoutManager from mContext before the adapter is attached, so the
        // adapter's rows are laid out as a single column.
        recy_report_user.setLayoutManager(new LinearLayoutManager(mContext));
        signRecordAdapter = new SignReportAdapter(R.layout.sign_report_layout);
        recy_report_user.setAdapter(signRecordAdapter);
        // Load-more is turned off both on the adapter and, below, on the refresh layout, so
        // neither one asks for another page when the user scrolls to the end.
        signRecordAdapter.setEnableLoadMore(false);
        signRecordAdapter.bindToRecyclerView(recy_report_user);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);
    }

    /**
     * Callers fill the list through this adapter; the label getters below return views that
     * created leaves untouched.
     */
    public SignReportAdapter getSignRecordAdapter() {
        return signRecordAdapter;
    }

    public RecyclerView getRecy_report_user() {
        return recy_report_user;
    }

    public TextView getReport_user_num() {
        return report_user_num;
    }

    public TextView getStatus_user_num() {
        return status_user_num;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_user_list_fragment;
    }
}
