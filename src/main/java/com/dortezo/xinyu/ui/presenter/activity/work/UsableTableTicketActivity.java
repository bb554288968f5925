/*
 * Lists the ticket types the current company can buy and opens the purchase screen for a tapped
 * one. Each load fetches the list for UserSession's company, keeps it in a field that the click
 * handler indexes by position, and passes it to the view; pull-to-refresh just runs the same load
 * again.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AvailableTicketsBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.UsableTableTicketDelegate;

import java.util.List;

public class UsableTableTicketActivity extends BaseActivity<UsableTableTicketDelegate> {
    /**
     * Holds the last non-empty server list, which the click handler reads by adapter position, so
     * it must match what the view shows. An empty response leaves the previous list in place.
     */
    private List<AvailableTicketsBean> list;
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getData();
        setPullListener();
    }

    private void setPullListener() {
        mView.getmSwipeLayoutView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // The refresh indicator is closed here rather than in onNext or onError, so it
                // does not follow the request's outcome.
                mView.getmSwipeLayoutView().finishRefresh(true);
            }
        });

    }

    /**
     * Runs on creation and on every pull, so the click listener below is registered again each
     * time and replaces the previous one.
     */
    private void getData() {
        retrofitHelper.subscribe(this, false, service.getListAllAvailableTickets(HttpMap.getcompanyInfoQrcode(UserSession.getCompanyId())), new SubscriberInterface<List<AvailableTicketsBean>>() {
            @Override
            public void onNext(List<AvailableTicketsBean> depBeans) {
                if (depBeans.size() != 0) {
                    list = depBeans;
                    mView.setData(depBeans);
                } else {
                    alert("暂无可购买入场券类型");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<AvailableTicketsBean>>>() {
        }.getType());

        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis = System.currentTimeMillis();
                // A tap is accepted only if more than 1000 ms have passed since the last accepted
                // tap and the item is purchasable. For example, after an accepted tap at t=5000, a
                // tap at t=5800 fails the time check and falls into the alert branch.
                if (currentTimeMillis - mLastClickTime > TIME_INTERVAL && list.get(position).isPurchase()) {
                    Skip.toBuyTableTicket(UsableTableTicketActivity.this, list.get(position).getId(), list.get(position).getName());
                    // The timestamp changes only on an accepted tap, so rejected taps do not
                    // extend the wait.
                    mLastClickTime = currentTimeMillis;
                } else {
                    alert("不在可购买时间范围内");
                }
            }
        });
    }
}
