/*
 * Lists the tickets fetched for queryUserId; tapping one opens the QR result screen with roomId,
 * that ticket's id and "2". Both ids come from the launching Intent's extras. getData runs on
 * creation, on pull-to-refresh, and when request 1001 returns RESULT_OK. Each run either replaces
 * the adapter data or sets an empty view reading 暂无入场券, and it sets the item click listener again.
 * depBeansList maps tap positions to tickets, and mLastClickTime stops taps less than a second
 * apart from opening the screen twice.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.ChooseTicketDelegate;

import java.util.List;

/**
 * 选择入场券页面
 */

public class ChooseTicketActivity extends BaseActivity<ChooseTicketDelegate> {

    private String roomId,queryUserId;

    /**
     * Last non-empty list given to the adapter; it stays null until the first non-empty response,
     * and an empty response clears the adapter but leaves this field unchanged.
     */
    private List<TicketListBean.ListBean> depBeansList;

    /**
     * Time of the last tap that opened a ticket; starting at 0 lets the first tap through.
     */
    private long mLastClickTime=0;
    /**
     * Minimum gap in milliseconds between accepted taps: after a tap accepted at 5000, a tap at
     * 5800 is ignored and one at 6001 goes through, while 6000 fails the strict comparison.
     */
    public static final long TIME_INTERVAL = 1000L;


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        roomId = getIntent().getStringExtra("roomId");
        queryUserId=getIntent().getStringExtra("queryUserId");

        getData();
        setPullListener();
    }

    private void setPullListener() {
        mView.getmSwipeLayoutView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                // finishRefresh is called as soon as getData returns, not from the response
                // callbacks.
                mView.getmSwipeLayoutView().finishRefresh(true);
            }
        });
    }

    private void getData() {
        retrofitHelper.subscribe(service.listUserTickets(HttpMap.queryNoUserTicketList(queryUserId)), new SubscriberInterface<TicketListBean>() {
            @Override
            public void onNext(TicketListBean depBeans) {

                // A null or empty list clears the adapter and shows an empty view inflated without
                // a parent.
                if(depBeans.getList()==null||depBeans.getList().size() == 0){
                    mView.getAdapter().setNewData(null);
                    View view = LayoutInflater.from(ChooseTicketActivity.this).inflate(R.layout.empty_log,null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_empty);
                    textView.setText("暂无入场券");
                    mView.getAdapter().setEmptyView(view);
                }else{
                    depBeansList =depBeans.getList();
                    mView.getAdapter().setNewData(depBeansList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error only the message is shown; the adapter keeps what it already held.
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<TicketListBean>>(){}.getType());
        // Set again on every getData call, replacing the previous listener.
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                    // Taps before any non-empty list has arrived are ignored, and mLastClickTime
                    // changes only when the screen is actually opened.
                    if(depBeansList!=null){
                        Skip.toQrResult(ChooseTicketActivity.this,roomId,depBeansList.get(position).getId()+"", "2");
                        mLastClickTime= currentTime;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 returning RESULT_OK reloads the list; other results leave it as it is.
        if(requestCode==1001&&resultCode==RESULT_OK){
            getData();
        }
    }
}
