/*
 * Shows a paged list fetched through service.listUserTickets, selected by index and filtered by
 * department, time range and queried user. The five-argument constructor stores these values in
 * the arguments bundle, and create reads them back and registers a receiver for the "date"
 * broadcast. That broadcast replaces the department and time filters and reloads from page one.
 * The first request comes from onLazyLoad; refresh resets pageNum to 1, load-more advances it, and
 * requestPageData replaces or appends the adapter rows. Row taps open a detail screen with the
 * current filters, throttled by mLastClickTime, and the receiver is unregistered in onDestroy.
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
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.view.fragment.OwnerListDelegate;

import java.util.List;

public class OwnerListFragment extends BaseLazyFragment<OwnerListDelegate> {

    /**
     * Sent to the server as a string (index+""). Like the filter fields, it is also kept in the
     * arguments so that it survives re-creation.
     */
    private int index = 0;
    private int pageNum = 1;
    private String departmentId;
    private String startTime;
    private String endTime;
    private String queryUserId;
    public static final long TIME_INTERVAL = 1000L;
    /**
     * Starts at 0, so the first tap always passes the interval check. It is updated only on
     * accepted taps.
     */
    private long mLastClickTime = 0L;

    /**
     * Takes the new startTime, endTime and departmentId from the broadcast and leaves index and
     * queryUserId as they were; a missing extra sets that filter to null. pageNum is reset to 1 so
     * that onNext replaces the rows.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startTime = intent.getStringExtra("startTime");
            endTime =   intent.getStringExtra("endTime");
            departmentId = intent.getStringExtra("departmentId");
            pageNum = 1;
            requestPageData();
        }
    };

    /**
     * Android uses this to re-create the fragment; index and filters come back from the arguments.
     */
    public OwnerListFragment(){}

    public OwnerListFragment(int index, String departmentId, String startTime, String endTime, String queryUserId){
        this.index = index;
        this.pageNum = 1;
        this.departmentId = departmentId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.queryUserId = queryUserId;
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("departmentId", departmentId);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putString("queryUserId", queryUserId);
        setArguments(args);
    }

    @Override
    public void create(Bundle savedInstance) {
        super.create(savedInstance);
        // Read back from the arguments, which Android keeps when it re-creates the fragment.
        index = getArguments().getInt("index");
        // create expects a non-null arguments bundle, as set by the five-argument constructor.
        departmentId = getArguments().getString("departmentId");
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        queryUserId = getArguments().getString("queryUserId");
        // Registered as not exported, so only broadcasts sent from within this app reach it. It is
        // registered on the activity and removed from the activity in onDestroy.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("date"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        addListener();
    }

    @Override
    public void onLazyLoad() {
        // The first page is requested only here, not in created.
        requestPageData();
    }

    private void addListener() {
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestPageData();
                mView.getSwipeLayout().finishRefresh(true);
            }
        });

        mView.getOwnerListAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                requestPageData();
            }
        }, mView.getmRecyOwner());

        mView.getOwnerListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //两次点击间隔不能少于1000ms
                long currentTime = System.currentTimeMillis();
                // The check is strictly greater than 1000 ms. Taps at 0 ms, 800 ms and 1200 ms
                // after the last accepted tap are ignored, ignored and opened; a tap at exactly
                // 1000 ms is also ignored.
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                    Skip.toTicketCountDetail(getActivity(),mView.getOwnerListAdapter().getItem(position).getId(),"detail",startTime,endTime,departmentId,queryUserId);
                    mLastClickTime = currentTime;
                }
            }
        });

    }

    /**
     * 请求责任人列表
     */
    private void requestPageData() {
        // On page 1, an empty result clears the list and shows empty_punish_layout, and any empty
        // page ends load-more. A non-empty page replaces the rows on page 1 or is appended
        // otherwise. Load-more is then enabled only while isHasMore() is true.
        retrofitHelper.subscribe(getActivity(), service.listUserTickets(HttpMap.getTicketListV2(UserSession.getCompanyId(), index+"", pageNum,queryUserId,startTime,endTime)),
            new SubscriberInterface<TicketListBean>() {
                @Override
                public void onNext(TicketListBean depBeans) {
                    List<TicketListBean.ListBean> list = depBeans.getList();
                    if (list == null || list.size() == 0){
                        if (pageNum == 1){
                            mView.getOwnerListAdapter().setNewData(null);
                            mView.getOwnerListAdapter().setEmptyView(R.layout.empty_punish_layout);
                        }
                        mView.getOwnerListAdapter().loadMoreEnd();
                        return;
                    }
                    if (pageNum == 1){
                        mView.getOwnerListAdapter().setNewData(list);
                    }else{
                        mView.getOwnerListAdapter().addData(list);
                    }
                    mView.getOwnerListAdapter().loadMoreComplete();
                    mView.getOwnerListAdapter().setEnableLoadMore(depBeans.isHasMore());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only a load-more failure rolls pageNum back. For example, if page 4 fails,
                    // pageNum returns to 3 and the next load-more retries page 4. No alert is
                    // shown here.
                    if (pageNum > 1) {
                        pageNum--;
                        mView.getOwnerListAdapter().loadMoreFail();
                    }
                }
            },new TypeToken<BaseBean<TicketListBean>>(){}.getType()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
