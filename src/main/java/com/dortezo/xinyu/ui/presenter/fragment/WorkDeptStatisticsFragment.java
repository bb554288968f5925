/*
 * Shows a paged list of per-department work-order statistics for one index value, loaded from
 * csStatisticsDepartment. The filters come from the arguments Bundle, read back in create, which
 * also registers a receiver for the action "statistics"; onLazyLoad then loads the first page. The
 * receiver, pull-to-refresh and load-more all adjust curPage and call getData. getData's handler
 * replaces the rows on page 1 and appends them on later pages.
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
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketStatisticsDepartmentBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.view.fragment.WorkDeptStatisticsDelegate;

import java.util.List;

/**
 * @DESC    工单科室统计
 */
public class WorkDeptStatisticsFragment extends BaseLazyFragment<WorkDeptStatisticsDelegate> {

    /**
     * Sent to the server as text through index + "" with every request; defaults to 0 and is
     * restored from the arguments.
     */
    private int index = 0;
    private String isContain;
    private String departmentId;
    private String startTime;
    private String endTime;
    /**
     * Page being requested; reset to 1 by a broadcast or refresh, raised by load-more and lowered
     * again when a load-more request fails.
     */
    private int curPage = 1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast with this action replaces the time range and department, with no
            // visibility check, then reloads from page 1; isContain keeps its value from the
            // arguments.
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            departmentId = intent.getStringExtra("departmentId");
            curPage = 1;
            getData(startTime, endTime, departmentId, isContain);
        }
    };

    /**
     * Lets the system re-create the fragment; the fields then come from the arguments in create.
     */
    public WorkDeptStatisticsFragment() {
    }

    /**
     * These values are also kept in the arguments Bundle, so a fragment rebuilt through the empty
     * constructor reads them back in create.
     */
    public WorkDeptStatisticsFragment(int index, String departmentId, String startTime, String endTime, String isContain) {
        this.index = index;
        this.curPage = 1;
        this.departmentId = departmentId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isContain = isContain;
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("departmentId", departmentId);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putString("isContain", isContain);
        setArguments(args);
    }


    @Override
    public void create(Bundle savedInstance) {
        super.create(savedInstance);
        // Read back from the arguments, which Android keeps when it re-creates the fragment.
        index = getArguments().getInt("index");
        departmentId = getArguments().getString("departmentId");
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        isContain = getArguments().getString("isContain");
        // Registered as not exported, so broadcasts from other apps are not delivered; onDestroy
        // unregisters it from the same activity.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("statistics"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        addListener();
    }

    @Override
    public void onLazyLoad() {
        getData(startTime, endTime, departmentId, isContain);
    }

    private void addListener() {
        mView.getRefreshView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                getData(startTime, endTime, departmentId, isContain);
                // Closes the refresh indicator right away, before getData's response arrives.
                mView.getRefreshView().finishRefresh(true);
            }
        });
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // curPage advances on every load-more callback, with no end flag of its own;
                // paging stops only after the handler calls loadMoreEnd.
                curPage++;
                if (mView.getAdapter().isLoadMoreEnable()) {
                    mView.getAdapter().setEnableLoadMore(true);
                }
                getData(startTime, endTime, departmentId, isContain);
            }
        }, mView.getRecyclerView());
    }

    /**
     * The parameters shadow the fields of the same names, while curPage and index are read from
     * the fields.
     */
    private void getData(String startTime, String endTime, String departmentId, String isContain) {
        retrofitHelper.subscribe(getActivity(), false,
                service.csStatisticsDepartment(HttpMap.statistics(UserSession.getCompanyId(), startTime, endTime, departmentId, index + "", curPage, isContain)),
                new SubscriberInterface<TicketStatisticsDepartmentBean>() {
                    @Override
                    public void onNext(final TicketStatisticsDepartmentBean depBeans) {
                        List<TicketStatisticsDepartmentBean.TicketDeptBean> list = depBeans.getList();
                        // A null or empty list ends load-more; on page 1 it also clears the rows
                        // and shows empty_punish_layout.
                        if (list == null || list.size() == 0) {
                            //数据为空的处理方案
                            if (curPage == 1) {
                                mView.getAdapter().setNewData(null);
                                mView.getAdapter().setEmptyView(R.layout.empty_punish_layout);
                            }
                            mView.getAdapter().loadMoreEnd();
                        } else {
                            //有数据的处理方案
                            if (curPage == 1) {
                                mView.getAdapter().setNewData(list);
                            } else {
                                mView.getAdapter().addData(list);
                            }
                            // A non-empty page completes load-more whatever its size, so another
                            // page is requested until one comes back empty.
                            mView.getAdapter().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // Undoes the curPage increment so a retry requests the failed page again;
                        // a first-page failure only shows the message.
                        if (curPage > 1) {
                            curPage--;
                            mView.getAdapter().loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<TicketStatisticsDepartmentBean>>() {
                }.getType());
    }

    /**
     * Unregisters the receiver added in create.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
