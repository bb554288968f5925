/*
 * Shows a paged list of withdrawal records in a pull-to-refresh list. created sets up the adapter,
 * requests page 1 and then attaches the listeners. Pull-to-refresh resets pageNum to 1 and
 * load-more increments it, and both then call requestRecord. pageNum is shared state: each request
 * captures its own page, and a reply for an outdated page other than 1 is dropped. That way a slow
 * page-2 reply arriving after a refresh does not append to the fresh list.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ReportListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CashRecordAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CashReportDelegate;

import java.util.List;

public class CashReportActivity extends BaseActivity<CashReportDelegate> {
    private int pageNum = 1;
    private CashRecordAdapter cashRecordAdapter;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        cashRecordAdapter = new CashRecordAdapter(R.layout.recy_record_item);
        // Load-more stays off until a successful response reports more data through isHasMore.
        cashRecordAdapter.setEnableLoadMore(false);
        mView.getmRecyRecord().setLayoutManager(new LinearLayoutManager(this));
        mView.getmRecyRecord().setAdapter(cashRecordAdapter);

        requestRecord();
        setOnListener();
    }

    private void setOnListener(){
        cashRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum += 1;
                requestRecord();
            }
        }, mView.getmRecyRecord());

        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestRecord();
                // finishRefresh runs right after the request is started, not when its response
                // arrives.
                mView.getSwipeLayout().finishRefresh(true);
            }
        });
    }

    private void requestRecord(){
        // Captured so the callbacks know which page they answer even after pageNum has changed.
        final int requestedPage = pageNum;
        retrofitHelper.subscribe(this, service.getRecordList(HttpMap.putReportData(requestedPage)), new SubscriberInterface<ReportListBean>(){
            @Override
            public void onNext(ReportListBean reportListBean) {
                // Example: page 2 is loading (pageNum 2) and the user refreshes (pageNum 1); the
                // page-2 reply has requestedPage 2, which differs from 1, so it is ignored. Page-1
                // replies are always applied.
                if(requestedPage != 1 && requestedPage != pageNum){
                    return;
                }
                List<ReportListBean.UserExtractionRecordsBean> records = reportListBean.getUserExtractionRecords();
                if(records == null || records.size() == 0){
                    // An empty first page clears the list and shows the empty view; an empty later
                    // page only ends loading.
                    if(requestedPage == 1) {
                        cashRecordAdapter.setNewData(null);
                        cashRecordAdapter.setEmptyView(R.layout.empty_view);
                    }
                    cashRecordAdapter.loadMoreEnd();
                }else{
                    if(requestedPage == 1){
                        cashRecordAdapter.setNewData(records);
                    }else {
                        cashRecordAdapter.addData(records);
                    }
                    cashRecordAdapter.loadMoreComplete();
                    //是否有更多的数据
                    cashRecordAdapter.setEnableLoadMore(reportListBean.isHasMore());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolling pageNum back lets the next load-more retry the failed page instead of
                // skipping it; a page-1 error only shows the alert.
                if(requestedPage != 1 && requestedPage == pageNum){
                    pageNum -= 1;
                    cashRecordAdapter.loadMoreFail();
                }
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ReportListBean>>(){}.getType());
    }
}
