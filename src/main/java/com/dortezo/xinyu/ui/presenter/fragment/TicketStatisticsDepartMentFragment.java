/*
 * Shows a paged list of per-department ticket statistics for one tab number, filtered by a time
 * range, department, isContain value and levelId. create restores the filters from the arguments
 * and registers a receiver for the "statistics" broadcast, which swaps in new filters and reloads
 * from page 1; created wires the refresh, load-more and item-tap listeners. Every load goes
 * through getData, whose callback replaces rows on page 1 and appends them on later pages, while
 * isLoadMore stops further paging after a first page shorter than 20 rows.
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
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketStatisticsDepartmentBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.TicketListDepartmentAdapter;
import com.dortezo.xinyu.ui.view.fragment.TicketStatisticsDepartmentDelegate;

import java.util.List;

public class TicketStatisticsDepartMentFragment extends BaseLazyFragment<TicketStatisticsDepartmentDelegate> {
    private int index = 0;
    /**
     * Current filters: set from the arguments in create and replaced, except isContain, by each
     * "statistics" broadcast.
     */
    private String startTime, endTime, departmentId,isContain;
    private int curPage = 1;
    /**
     * Gate for load-more requests; cleared only when the first page holds fewer than 20 rows, and
     * set again by lazy load, refresh and each broadcast.
     */
    private boolean isLoadMore = true;
    /**
     * Filled only by the broadcast receiver, so it stays 0 until one arrives, and is also 0 when
     * the broadcast lacks a levelId extra.
     */
    private int levelId;

    public TicketStatisticsDepartMentFragment(){

    }

    /**
     * Stores all filters in the arguments Bundle so create can read them back; the status argument
     * becomes isContain.
     */
    public TicketStatisticsDepartMentFragment(int index, String departmentId, String beginTime, String endTime, String status) {
        this.index = index;
        this.curPage = 1;
        this.departmentId = departmentId;
        this.startTime = beginTime;
        this.endTime = endTime;
        this.isContain= status;
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("departmentId", departmentId);
        args.putString("startTime", beginTime);
        args.putString("endTime", endTime);
        args.putString("isContain", status);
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
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the matching
        // unregisterReceiver runs in onDestroy.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("statistics"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        addListener();
    }

    @Override
    public void onLazyLoad() {
        isLoadMore=true;
        getData(startTime, endTime, departmentId, isContain);
    }

    private void addListener() {
        mView.getRefreshView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                isLoadMore = true;
                getData(startTime, endTime, departmentId, isContain);
                mView.getRefreshView().finishRefresh(true);
            }
        });
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With isLoadMore false the callback neither advances curPage nor sends a request.
                if (isLoadMore) {
                    curPage++;
                    getData(startTime, endTime, departmentId, isContain);
                }
            }
        }, mView.getRecyclerView());
        mView.getAdapter().setOnTicketItemClickListener(new TicketListDepartmentAdapter.OnTicketItemClickListener() {
            @Override
            public void onTicketListener(int ticketId) {
                // The detail screen gets the current time range and department, so it follows any
                // filter change made by a broadcast.
                Skip.toTicketCountDetail(getActivity(), ticketId, "detail", startTime, endTime, departmentId,"");
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names; index, curPage and levelId are read from
     * the fields.
     */
    private void getData(final String startTime, final String endTime, final String departmentId, final String isContain) {
        retrofitHelper.subscribe(getActivity(), false, service.statisticsDepartment(HttpMap.statistics(UserSession.getCompanyId(), startTime, endTime, departmentId, index + "", curPage, isContain, levelId)), new SubscriberInterface<TicketStatisticsDepartmentBean>() {
            @Override
            public void onNext(final TicketStatisticsDepartmentBean depBeans) {
                List<TicketStatisticsDepartmentBean.TicketDeptBean> list = depBeans.getList();
                if (list != null && list.size() != 0) {
                    if (curPage == 1) {
                        mView.getAdapter().setNewData(list);
                    } else {
                        mView.getAdapter().addData(list);
                    }
                    // Only the first page decides whether more may exist: 15 rows ends paging, 20
                    // rows leaves it open; later pages always complete, and paging then ends only
                    // when a page comes back empty.
                    if (curPage == 1) {
                        if (list.size() < 20) {
                            isLoadMore = false;
                            mView.getAdapter().loadMoreEnd();
                        } else {
                            mView.getAdapter().loadMoreComplete();
                        }
                    } else {
                        mView.getAdapter().loadMoreComplete();
                    }

                } else {
                    if (curPage == 1) {
                        mView.getAdapter().setNewData(null);
                        mView.getAdapter().setEmptyView(R.layout.empty_punish_layout);
                    }
                    mView.getAdapter().loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // On a failed load-more curPage steps back so the next scroll retries that page; a
                // failed first page leaves the list as it was.
                if (curPage > 1) {
                    curPage--;
                    mView.getAdapter().loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<TicketStatisticsDepartmentBean>>() {
        }.getType());
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing string extras become null and a missing levelId becomes 0; isContain keeps
            // its current value.
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            departmentId = intent.getStringExtra("departmentId");
            levelId = intent.getIntExtra("levelId", 0);
            curPage = 1;
            isLoadMore = true;
            getData(startTime, endTime, departmentId, isContain);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
