/*
 * Shows a paged list of summary collect records for one collect status, filtered by a date range
 * that arrives by broadcast. The receiver is registered on the activity in created and
 * unregistered in onDestroy; a broadcast is acted on only while this fragment is visible, and it
 * stores the new startTime/endTime, resets paging and fetches again. requestSummaryCollect serves
 * lazy load, refresh and load-more, dropping responses whose page no longer matches pageNum.
 * Tapping a row opens its detail with the same date range.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SummaryCollectBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.SummaryCollectAdapter;
import com.dortezo.xinyu.ui.view.fragment.SummaryListDelegate;

import java.util.ArrayList;

/**
 * 汇总列表Fragment
 */

public class SummaryListFragment extends BaseLazyFragment<SummaryListDelegate> {
    /**
     * collectStatus comes from the arguments; startTime and endTime stay null until the first
     * broadcast and are sent as they are.
     */
    private String collectStatus, startTime, endTime;
    private int pageNum = 1;
    private SummaryCollectAdapter collectAdapter;
    /**
     * Gates load-more; refresh and broadcasts set it true, and only a short first page sets it
     * false.
     */
    private boolean isLoadMore = true;

    /**
     * The status is stored under "collectStatus", the key created reads, so the fragment should be
     * built here.
     */
    public static SummaryListFragment getSummaryFragment(String status) {
        SummaryListFragment fragment = new SummaryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collectStatus", status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // 注册通知:
        ContextCompat.registerReceiver(getActivity(), receiverSummary, new IntentFilter(BrocastConstant.BROCAST_COLLECT_LIST), ContextCompat.RECEIVER_NOT_EXPORTED);


        collectStatus = getArguments().getString("collectStatus");
        collectAdapter = new SummaryCollectAdapter(R.layout.recy_layout_summary);
        mView.getRecySummary().setAdapter(collectAdapter);
        // Binding the adapter to the RecyclerView is needed for the empty view and load-more
        // footer calls used later.
        collectAdapter.bindToRecyclerView(mView.getRecySummary());

        addListener();
    }

    private void addListener() {
        // 刷新
        mView.getSmartLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                isLoadMore = true;
                requestSummaryCollect();
                mView.getSmartLayout().finishRefresh(true);
            }
        });

        // 加载更多
        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore) {
                    pageNum++;
                    requestSummaryCollect();
                }
            }
        }, mView.getRecySummary());

        // 跳转详情:
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SummaryCollectBean bean = (SummaryCollectBean) adapter.getItem(position);
                // The detail screen gets the same date range the list was fetched with.
                Skip.toCompanyWeekDetail(getActivity(), 0, bean.getCollectConfigId(), startTime, endTime);
            }
        });

    }


    @Override
    public void onLazyLoad() {
        pageNum = 1;
        requestSummaryCollect();
    }


    private void requestSummaryCollect() {
        // Captured page number; a response is used only if pageNum still equals it when the
        // response arrives.
        final int requestPage = pageNum;
        retrofitHelper.subscribe(getActivity(),
                service.collectStaticsList(HttpMap.putSummaryCollect(pageNum, startTime, endTime, collectStatus)),
                new SubscriberInterface<ArrayList<SummaryCollectBean>>() {
                    @Override
                    public void onNext(ArrayList<SummaryCollectBean> bean) {
                        if (requestPage != pageNum) {
                            // 页码已变化,忽略过期结果
                            return;
                        }
                        if (bean == null || bean.size() == 0) {
                            // An empty result ends load-more; only on page 1 is the list also
                            // cleared and the empty view shown.
                            if (pageNum == 1) {
                                collectAdapter.setNewData(null);
                                collectAdapter.setEmptyView(R.layout.empty_view);
                            }
                            collectAdapter.loadMoreEnd();
                            return;
                        }

                        if (pageNum == 1) {
                            collectAdapter.setNewData(bean);
                        } else {
                            collectAdapter.addData(bean);
                        }

                        // Only the first page is checked for size: 7 items on page 1 stop
                        // load-more, while 10 leave it on. Later pages keep load-more on however
                        // few items they return, until an empty page ends it.
                        if(pageNum == 1 && bean.size() < 10){
                            // 加载完毕
                            isLoadMore = false;
                            collectAdapter.loadMoreEnd();
                        }else{
                            collectAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // Rolling back one page lets the next load-more ask for the failed page
                        // again; a page 1 failure keeps the current list.
                        if (pageNum > 1) {
                            pageNum--;
                            collectAdapter.loadMoreFail();
                        }
                    }
                },
                new TypeToken<BaseBean<ArrayList<SummaryCollectBean>>>(){}.getType());
    }

    private final BroadcastReceiver receiverSummary = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BrocastConstant.BROCAST_COLLECT_LIST)) {
                // Broadcasts that arrive while this fragment is not visible are dropped and do not
                // update its date range.
                if(!getUserVisibleHint()){
                    // 当前fragment不显示
                    return;
                }
                startTime = intent.getStringExtra("startTime");
                endTime = intent.getStringExtra("endTime");

                // A new date range restarts paging from page 1 with load-more enabled again.
                pageNum = 1;
                isLoadMore = true;
                //刷新数据
                requestSummaryCollect();
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播:
        if(receiverSummary != null){
            // Unregisters from the activity the receiver was registered on; the field is final and
            // set at construction, so the check always passes.
            getActivity().unregisterReceiver(receiverSummary);
        }
    }
}
