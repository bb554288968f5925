/*
 * Shows one paged list of tickets for the tab number given at construction, fetched for the
 * current company. onLazyLoad and pull-to-refresh both go through startRefreshData, which resets
 * pageNum to 1, while the adapter's load-more callback advances pageNum; all three then call
 * getData, whose response callback replaces or appends rows depending on pageNum. Item taps open
 * the ticket detail screen, rate-limited through mLastClickTime.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.view.View;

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
import com.dortezo.xinyu.ui.view.fragment.TicketListDelegate;

import java.lang.reflect.Type;
import java.util.List;

public class TicketListFragment extends BaseLazyFragment<TicketListDelegate> {
    private int index = 0;
    /**
     * Page requested next, starting at 1; a failed load-more request steps it back so the next
     * attempt asks for the same page.
     */
    private int pageNum = 1;
    public static final long TIME_INTERVAL = 1000L;
    /**
     * Time of the last accepted item tap; taps at 5000 and 5600 ms open only one detail screen,
     * since 600 is not above TIME_INTERVAL, while a tap at 6100 ms opens another.
     */
    private long mLastClickTime = 0;

    /**
     * Android uses this no-arg constructor to re-create the fragment; index comes back from the arguments.
     */
    public TicketListFragment(){

    }

    /**
     * Copies index into the arguments Bundle, which created reads back, so a re-created fragment
     * keeps the same index.
     */
    public TicketListFragment(int index) {
        this.index = index;
        this.pageNum = 1;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        index = getArguments().getInt("index");
        mView.getRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startRefreshData();
                // The refresh header is closed as soon as getData returns, without waiting for the
                // response callbacks.
                mView.getRefresh().finishRefresh(true);
            }
        });
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request so getData sends the next page; onError undoes it if
                // the request fails.
                pageNum++;
                getData();
            }
        }, mView.getRecyclerView());
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    Skip.toTicketDetail(getActivity(),mView.getAdapter().getItem(position).getId(),"","","","",mView.getAdapter().getItem(position).getStatus());
                    mLastClickTime = currentTime;
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        startRefreshData();
    }

    private void startRefreshData() {
        pageNum = 1;
        getData();
    }

    private void getData() {
        Type type = new TypeToken<BaseBean<TicketListBean>>() {
        }.getType();
        retrofitHelper.subscribe(getActivity(), service.listUserTickets(HttpMap.getTicketList(UserSession.getCompanyId(), "" + index, pageNum)), new SubscriberInterface<TicketListBean>() {
            @Override
            public void onNext(TicketListBean depBeans) {
                List<TicketListBean.ListBean> list = depBeans.getList();
                if (list != null && list.size() != 0) {
                    if (pageNum == 1) {
                        mView.getAdapter().setNewData(list);
                    } else {
                        mView.getAdapter().addData(list);
                    }
                    mView.getAdapter().loadMoreComplete();
                } else {
                    // An empty first page clears the rows and shows the empty layout; an empty
                    // later page keeps the existing rows and only ends loading.
                    if (pageNum == 1) {
                        mView.getAdapter().setNewData(null);
                        mView.getAdapter().setEmptyView(R.layout.empty_punish_layout);
                    }
                    mView.getAdapter().loadMoreEnd();
                }
                // The server's hasMore flag has the last word on whether the list may load more,
                // whatever the size of this page.
                mView.getAdapter().setEnableLoadMore(depBeans.isHasMore());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // A failed first page keeps the rows already shown and leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                    mView.getAdapter().loadMoreFail();
                }
            }
        }, type);
    }

}
