/*
 * Lists report entries page by page from getReportList. Pull-to-refresh restarts at page one, and
 * the adapter's load-more advances pageNum. The adapter and views belong to HistoryChartDelegate;
 * this class only drives the requests and feeds the responses into that adapter. A failed later
 * page is undone so the next load-more retries it.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ReportChartBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.HistoryChartDelegate;

import java.util.List;

/*
 * 历史报表
 * */
public class HistoryChartActivity extends BaseActivity<HistoryChartDelegate> {

    /**
     * Shared by refresh, load-more and the response handler: 1 means the rows are replaced, and
     * higher values append.
     */
    private int pageNum = 1;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // The first page is requested before the refresh and load-more listeners are attached.
        requestReportData();
        addListener();
    }

    private void requestReportData() {
        retrofitHelper.subscribe(this, false, service.getReportList(HttpMap.putReportChart(pageNum)), new SubscriberInterface<ReportChartBean>() {
            @Override
            public void onNext(ReportChartBean reportListBean) {
                List<ReportChartBean.ListBean> list = reportListBean.getList();
                // An empty first page shows the empty layout; an empty later page only marks
                // load-more as finished and keeps the rows already shown.
                if (list == null || list.size() == 0) {
                    if (pageNum == 1) {
                        mView.getChartAdapter().setNewData(null);
                        mView.getChartAdapter().setEmptyView(R.layout.empty_view);
                    }
                    mView.getChartAdapter().loadMoreEnd();
                    return;
                }
                if (pageNum == 1) {
                    mView.getChartAdapter().setNewData(list);
                } else {
                    mView.getChartAdapter().addData(list);
                }
                mView.getChartAdapter().loadMoreComplete();
                // hasMore from the response decides whether the footer keeps asking for another
                // page.
                mView.getChartAdapter().setEnableLoadMore(reportListBean.isHasMore());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // Undoing the increment from onLoadMoreRequested means the next load-more asks for
                // the failed page again; a failed first page only shows the alert.
                if (pageNum > 1) {
                    pageNum--;
                    mView.getChartAdapter().loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<ReportChartBean>>() {
        }.getType());
    }

    private void addListener() {
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestReportData();
                // The indicator is closed as soon as the request is sent, not when data arrives.
                mView.getSwipeLayout().finishRefresh(true);
            }
        });
        mView.getChartAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                requestReportData();
            }
        }, mView.getRecy_history());
    }
}
