/*
 * Shows a paged list of punishment records for tab "1", twenty rows per page, filtered by a fee
 * type, in the delegate's adapter. Resume, a registered broadcast, pull-to-refresh and an OK
 * result for request 1001 each reset page to 1 and isLoadMore to true before calling
 * requestPunishData, while the adapter's load-more callback advances page instead. The response
 * handler reads page to choose between replacing and appending rows, and the error handler steps
 * page back. The broadcast receiver is registered in created and unregistered in onDestroy.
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

public class PuishTypeFragment extends BaseFragment<PunishItemDelegate> {

    /**
     * tabTag is sent with each request and also handed to the adapter through setSignInfo.
     */
    private final String tabTag = "1";
    private int page = 1;
    /**
     * Page size, sent as a string; onNext compares row counts against the literal 20, so the two
     * must change together.
     */
    private final String pageNo = "20";
    /**
     * Starts at 2 and is replaced only by the fee-message broadcast.
     */
    private int feeType = 2;
    /**
     * Gates the load-more callback; it is cleared only when the first page comes back short.
     */
    private boolean isLoadMore = true;

    public PuishTypeFragment() {
    }

    public static PuishTypeFragment newInstance() {
        return new PuishTypeFragment();
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Registered as not exported, so broadcasts sent by other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(getActivity(), receiver, getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume.
        page = 1;
        isLoadMore = true;
        requestPunishData();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions reload from page 1, but only the fee-message action changes
            // feeType; if the intent has no "feeType" extra, feeType becomes 0.
            if (intent.getAction().equals(BrocastConstant.BROCAST_FEE_MSG)) {
                feeType = intent.getIntExtra("feeType", 0);
            }
            page = 1;
            isLoadMore = true;
            requestPunishData();
        }
    };

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_FEE_PUNISH);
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
                // The refresh indicator is finished right after the request is issued, not when
                // its response arrives.
                mView.getmFreshLayout().finishRefresh(true);
            }
        });

        mView.getmPunishAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request; if that request fails, onError lowers it
                // again, so from page 3 a failure returns page to 2 and the next scroll asks for
                // page 3 again.
                if (isLoadMore) {
                    page = page + 1;
                    requestPunishData();
                }
            }
        }, mView.getmRecyPunishView());

        mView.getmPunishAdapter().setSignInfo(tabTag);
    }


    /**
     * Fetches the current page with the current feeType; the callbacks read page when the response
     * arrives, so they see any change made since the request was sent.
     */
    private void requestPunishData() {
        retrofitHelper.subscribe(getActivity(), service.punishRequest(HttpMap.punishListData(tabTag, page + "", pageNo, feeType)),
                new SubscriberInterface<PunishListBean>() {
                    @Override
                    public void onNext(PunishListBean punishListBean) {
                        List<PunishListBean.ListBean> data = punishListBean.getList();
                        // Empty or missing list: on page 1 the adapter is cleared and shows the
                        // empty layout; on every page further loading is ended.
                        if (data == null || data.size() == 0) {
                            if (page == 1) {
                                mView.getmPunishAdapter().setNewData(null);
                                mView.getmPunishAdapter().setEmptyView(R.layout.empty_punish_layout);
                            }
                            mView.getmPunishAdapter().loadMoreEnd();
                            return;
                        }
                        if (page == 1) {
                            mView.getmPunishAdapter().setNewData(data);
                        } else {
                            mView.getmPunishAdapter().addData(data);
                        }
                        // Only a short first page ends loading: 12 rows on page 1 set isLoadMore
                        // to false, while 20 rows, or any non-empty later page, just complete this
                        // load.
                        if (page == 1 && data.size() < 20) {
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
                        // An error on page 1 clears the whole list; on a later page the rows shown stay.
                        if (page > 1) {
                            page = page - 1;
                            mView.getmPunishAdapter().loadMoreFail();
                            return;
                        }
                        mView.getmPunishAdapter().setNewData(null);
                        mView.getmPunishAdapter().setEmptyView(R.layout.empty_punish_layout);
                    }
                }, new TypeToken<BaseBean<PunishListBean>>() {
                }.getType());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 with RESULT_OK reloads from page 1; any other result leaves the list
        // as it is.
        if (requestCode == 1001) {
            if (resultCode == getActivity().RESULT_OK) {
                page = 1;
                isLoadMore = true;
                requestPunishData();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

}
