/*
 * Shows a paged punish list for tab "0", filtered by feeType, loaded by requestPunishData with the
 * shared page counter and the isLoadMore flag. created registers a receiver and wires the
 * listeners, and every onResume reloads from page one. A broadcast of either action in
 * getIntentFilter also reloads from page one, and the fee-message action additionally replaces
 * feeType. After a first page with fewer than 20 rows, isLoadMore is false and load-more requests
 * are skipped until a refresh, a broadcast or onResume sets it back. The receiver is unregistered
 * in onDestroy.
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
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.PunishItemDelegate;

import java.util.List;

public class PuishItemFragment extends BaseFragment<PunishItemDelegate>{

    private final String tabTag = "0";
    private int page = 1;
    private final String pageNo = "20";
    /**
     * Starts at 2 and changes only when a BROCAST_FEE_MSG broadcast arrives; otherwise it is kept
     * across reloads and onResume.
     */
    private int feeType = 2;
    /**
     * Cleared only after a short first page, and set back to true by every path that reloads from
     * page one.
     */
    private boolean isLoadMore = true;

    public static PuishItemFragment newInstance() {
        return new PuishItemFragment();
    }

    @Override
    public void created(Bundle savedInstance) {

        super.created(savedInstance);
        // Registered as not exported and removed in onDestroy, so matching broadcasts keep
        // triggering reloads while the fragment is paused.
        ContextCompat.registerReceiver(getActivity(), receiver, getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);

        addListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here, not in created. It restarts from the first page with the
        // current feeType.
        page = 1;
        isLoadMore = true;
        requestPunishData();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BrocastConstant.BROCAST_FEE_MSG)){
                // A fee message without the feeType extra sets feeType to 0, not back to 2.
                feeType = intent.getIntExtra("feeType",0);
            }

            // Either action then restarts from page one with load-more re-enabled.
            page = 1;
            isLoadMore = true;
            requestPunishData();
        }
    };

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();

        //收到以下广播时刷新当前列表
        intentFilter.addAction(BrocastConstant.BROCAST_FEE_PUNISH);

        //该广播同时携带新的feeType
        intentFilter.addAction(BrocastConstant.BROCAST_FEE_MSG);
        return intentFilter;
    }

    private void addListener() {

        mView.getmFreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isLoadMore = true;
                requestPunishData();
                mView.getmFreshLayout().finishRefresh(true);
            }
        });

        mView.getmPunishAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When isLoadMore is false, no request is sent and page stays unchanged.
                if (isLoadMore) {
                    page ++;
                    requestPunishData();
                }
            }
        }, mView.getmRecyPunishView());

        mView.getmPunishAdapter().setSignInfo("0");
    }

    /**
     * 罚款列表请求
     */
    private void requestPunishData() {

        // tabTag, page and pageNo go to HttpMap.punishListData as strings, and feeType goes as an
        // int.
        retrofitHelper.subscribe(getActivity(), service.punishRequest(HttpMap.punishListData(tabTag, page+"",pageNo, feeType)),
                new SubscriberInterface<PunishListBean>() {
                    @Override
                    public void onNext(PunishListBean punishListBean) {
                        List<PunishListBean.ListBean> datas = punishListBean.getList();
                        if (datas == null || datas.size() == 0) {

                            if (page == 1){
                                mView.getmPunishAdapter().setNewData(null);
                                mView.getmPunishAdapter().setEmptyView(R.layout.empty_punish_layout);
                            }
                            mView.getmPunishAdapter().loadMoreEnd();
                            return;
                        }

                        if (page == 1){
                            mView.getmPunishAdapter().setNewData(datas);
                        }else{
                            mView.getmPunishAdapter().addData(datas);
                        }
                        //小于20条，不显示加载更多item
                        if (page == 1 && datas.size() < 20) {
                            isLoadMore = false;
                            mView.getmPunishAdapter().loadMoreEnd();
                        } else {
                            mView.getmPunishAdapter().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());

                        // A failure on the first page clears the whole list and shows the empty
                        // view; a failure on a later page keeps the rows and rolls the page back.
                        if (page == 1){
                            mView.getmPunishAdapter().setNewData(null);
                            mView.getmPunishAdapter().setEmptyView(R.layout.empty_punish_layout);
                        } else {
                            page--;
                            mView.getmPunishAdapter().loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<PunishListBean>>(){}.getType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in created; both use the activity.
        getActivity().unregisterReceiver(receiver);
    }

}
