/*
 * Shows a paged list of WeekDetailBean rows from one of two endpoints, chosen by the
 * isCompanyDetail argument. The factory stores the filters in the arguments, created reads them,
 * sets up the adapter and registers a receiver, and onLazyLoad loads page 1. The date broadcast,
 * pull-to-refresh and load-more all change pageNum and isLoadMore and then call requestSelect. The
 * response handlers read pageNum to decide between replacing and appending rows.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.WeekDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.WeekDetailAdapter;
import com.dortezo.xinyu.ui.view.fragment.WeekDetailDelegate;

import java.util.ArrayList;

public class WeekDetailFragment extends BaseLazyFragment<WeekDetailDelegate> {

    /**
     * Copied from the arguments in created: payStatus falls back to -1 when its key is absent, the
     * other two to 0.
     */
    private int payStatus;
    private int isCompanyDetail;
    private int collectConfigId;
    /**
     * Page being requested, starting at 1; the error handlers step it back after a failed
     * load-more so the next attempt asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Cleared only when the first company page returns fewer than 10 rows, which stops the
     * load-more listener from advancing pageNum; every reset to page 1 sets it again.
     */
    private boolean isLoadMore = true;
    /**
     * Date range sent with each request; both stay null until a BROCAST_WEEK_DETAIL broadcast
     * supplies them.
     */
    private String startTime;
    private String endTime;
    private WeekDetailAdapter detailAdapter;

    private final BroadcastReceiver receiverDetail = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BrocastConstant.BROCAST_WEEK_DETAIL)) {
                // Only the fragment currently visible to the user reacts; other instances on the
                // activity ignore the broadcast and keep their old range.
                if (getUserVisibleHint()) {
                    startTime = intent.getStringExtra("startTime");
                    endTime = intent.getStringExtra("endTime");
                    pageNum = 1;
                    isLoadMore = true;
                    requestSelect();
                }
            }
        }
    };


    /**
     * Builds the fragment with its three filters in the arguments Bundle, which created reads
     * back.
     */
    public static WeekDetailFragment getWeekDetail(int payStatus, int isCompanyDetail, int collectConfigId) {
        WeekDetailFragment fragment = new WeekDetailFragment();
        Bundle b = new Bundle();
        b.putInt("payStatus", payStatus);
        b.putInt("isCompanyDetail", isCompanyDetail);
        b.putInt("collectConfigId", collectConfigId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // Registered on the activity as not exported, so broadcasts from other apps are not
        // delivered; onDestroy unregisters it from the same activity.
        ContextCompat.registerReceiver(getActivity(), receiverDetail, new IntentFilter(BrocastConstant.BROCAST_WEEK_DETAIL), ContextCompat.RECEIVER_NOT_EXPORTED);
        payStatus = getArguments().getInt("payStatus", -1);
        isCompanyDetail = getArguments().getInt("isCompanyDetail");
        collectConfigId = getArguments().getInt("collectConfigId");
        detailAdapter = new WeekDetailAdapter(R.layout.recy_week_detail);
        mView.getRecyWeek().setAdapter(detailAdapter);
        detailAdapter.bindToRecyclerView(mView.getRecyWeek());

        addListener();

    }

    private void addListener() {
        mView.getSmartLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isLoadMore = true;
                requestSelect();
                // Closes the refresh indicator with success straight away, before the request
                // started above has answered.
                mView.getSmartLayout().finishRefresh(true);
            }
        });

        detailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once isLoadMore is false the callback does nothing, so pageNum stops growing.
                if (isLoadMore) {
                    pageNum++;
                    requestSelect();
                }
            }
        }, mView.getRecyWeek());

    }

    @Override
    public void onLazyLoad() {
        pageNum = 1;
        requestSelect();
    }

    /**
     * 请求数据
     */
    private void requestSelect() {
        // isCompanyDetail equal to 1 goes to requestPartDetail and every other value to
        // requestCompanyDetail; both read the same fields and pageNum.
        if (1 == isCompanyDetail) {
            requestPartDetail();
        } else {
            requestCompanyDetail();
        }

    }

    /**
     * 车队收款明细集合
     */
    private void requestCompanyDetail() {
        retrofitHelper.subscribe(getActivity(), service.collectCompanyList(HttpMap.putDetailCollect(pageNum, startTime, endTime, payStatus, collectConfigId)), new SubscriberInterface<ArrayList<WeekDetailBean>>() {
            @Override
            public void onNext(ArrayList<WeekDetailBean> weekDetailBeans) {

                // A null or empty page ends load-more; on page 1 it also clears the rows and shows
                // empty_view.
                if (weekDetailBeans == null || weekDetailBeans.size() == 0) {
                    //数据为空的处理方案
                    if (pageNum == 1) {
                        detailAdapter.setNewData(null);
                        detailAdapter.setEmptyView(R.layout.empty_view);
                    }
                    detailAdapter.loadMoreEnd();
                } else {
                    //有数据的处理方案
                    if (pageNum == 1) {
                        detailAdapter.setNewData(weekDetailBeans);
                    } else {
                        detailAdapter.addData(weekDetailBeans);
                    }
                    // Only a short first page ends paging here: 7 rows on page 1 set isLoadMore to
                    // false, while 7 rows on page 3 still call loadMoreComplete, so a later page
                    // ends paging only by coming back empty.
                    if (pageNum == 1 && weekDetailBeans.size() < 10) {
                        isLoadMore = false;
                        detailAdapter.loadMoreEnd();
                    } else {
                        detailAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // Undoes the increment from the load-more callback; a failure on page 1 only shows
                // the message and leaves the rows as they are.
                if (pageNum > 1) {
                    pageNum--;
                    detailAdapter.loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<ArrayList<WeekDetailBean>>>() {
        }.getType());
    }

    /**
     * 合伙人收款明细集合
     */
    private void requestPartDetail() {
        retrofitHelper.subscribe(getActivity(), service.collectPartList(HttpMap.putDetailCollect(pageNum, startTime, endTime, payStatus, collectConfigId)), new SubscriberInterface<ArrayList<WeekDetailBean>>() {
            @Override
            public void onNext(ArrayList<WeekDetailBean> weekDetailBeans) {

                if (weekDetailBeans == null || weekDetailBeans.size() == 0) {
                    //数据为空的处理方案
                    if (pageNum == 1) {
                        detailAdapter.setNewData(null);
                        detailAdapter.setEmptyView(R.layout.empty_view);
                    }
                    detailAdapter.loadMoreEnd();
                } else {
                    //有数据的处理方案
                    detailAdapter.setEnableLoadMore(weekDetailBeans.size() != 10 ? false : true);
                    if (pageNum == 1) {
                        detailAdapter.setNewData(weekDetailBeans);
                    } else {
                        detailAdapter.addData(weekDetailBeans);
                    }
                    detailAdapter.loadMoreComplete();

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                if (pageNum > 1) {
                    pageNum--;
                    detailAdapter.loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<ArrayList<WeekDetailBean>>>() {
        }.getType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiverDetail);
    }

}
