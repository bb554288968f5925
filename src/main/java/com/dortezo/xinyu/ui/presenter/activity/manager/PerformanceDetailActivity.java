/*
 * Shows a paged list of performance records for one file and day, both read from the launching
 * intent. created runs initData, which sets the title, requests page 1 and then attaches the
 * pull-to-refresh and load-more listeners. Both listeners only change the shared pageNum counter
 * and call requestPerformData. Its callback replaces the adapter data on page 1, appends on later
 * pages and sets the adapter's load-more state from the response.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PerformDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.PerformanceDetailDelegate;

import java.util.List;

/**
 * 业绩详情
 */
public class PerformanceDetailActivity extends BaseActivity<PerformanceDetailDelegate> {

    /**
     * Sent with every page request; it is 0 when the intent has no fileId extra.
     */
    private int fileId;
    private String day;
    /**
     * The 1-based page of the latest request. Refresh resets it to 1, load-more increments it, and
     * a failed load-more rolls it back.
     */
    private int pageNum = 1;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {
        fileId = this.getIntent().getIntExtra("fileId",0);
        day = this.getIntent().getStringExtra("day");

        mView.getTitleView().setTitleText("业绩详情（"+day+"）");
        requestPerformData();
        setOnListener();
    }

    private void setOnListener() {
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                requestPerformData();
                // The refresh indicator is stopped as soon as the request is started, not when its
                // response arrives.
                mView.getSwipeLayout().finishRefresh(true);
            }
        });

        mView.getPerformanceAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                requestPerformData();
            }
        }, mView.getRecy_perform());
    }

    /**
     * Loads page pageNum for fileId and day. The callback reads the requested page to choose between
     * replacing the list (page 1) and appending to it, and ignores responses for a superseded page.
     */
    private void requestPerformData() {
        // Example: while page 3 is loading, the user pulls to refresh and pageNum becomes 1. The
        // late page-3 response then sees 3 != 1 and is dropped.
        final int requestPage = pageNum;
        retrofitHelper.subscribe(this,service.getPerformData(HttpMap.putPerformData(fileId, day, pageNum)), new SubscriberInterface<PerformDetailBean>() {
            @Override
            public void onNext(PerformDetailBean performData) {
                if (requestPage != pageNum) {
                    return;
                }
                final List<PerformDetailBean.ListBean> list = performData.getList();
                // A null or empty page ends paging. On page 1 it also clears the old rows so that
                // the empty view shows.
                if (list==null||list.size()==0){
                    if (pageNum==1){
                        mView.getPerformanceAdapter().setNewData(null);
                        mView.getPerformanceAdapter().setEmptyView(R.layout.empty_view);
                    }
                    mView.getPerformanceAdapter().loadMoreEnd();
                    return;
                }
                if (pageNum==1){
                    mView.getPerformanceAdapter().setNewData(list);
                }else {
                    mView.getPerformanceAdapter().addData(list);
                }
                mView.getPerformanceAdapter().loadMoreComplete();
                // Load-more stays enabled only while the server reports more pages.
                mView.getPerformanceAdapter().setEnableLoadMore(performData.isHasMore());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // Rolling pageNum back after a failed later page makes the next load-more ask for
                // the same page again. A failed page 1 leaves the current rows and counter as they
                // are.
                if (requestPage == pageNum && pageNum > 1) {
                    pageNum--;
                    mView.getPerformanceAdapter().loadMoreFail();
                }
            }
        },new TypeToken<BaseBean<PerformDetailBean>>(){}.getType());
    }

}
