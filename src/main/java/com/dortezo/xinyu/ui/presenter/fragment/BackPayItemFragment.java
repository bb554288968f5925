/*
 * Shows a paged list of fine records for the tab tagged "4", twenty rows per request, and opens a
 * record's detail screen on tap. created sends the first request and then wires the listeners.
 * Pull-to-refresh and load-more both go through requestBackPay and differ only in how they set the
 * page counter first. The response handler uses the page a request was sent with to decide whether
 * to replace the rows, append to them, show the empty layout or end loading.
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
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.BackPayItemDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.List;

public class BackPayItemFragment extends BaseFragment<BackPayItemDelegate> {
    /**
     * Sent with every list request and passed on to the detail screen, so the list and the detail
     * use the same tab value.
     */
    private final String tabTag = "4";

    /**
     * Pages count from 1. Refresh resets this to 1 and load-more increments it. Each request keeps
     * the value it was sent with, and onNext reads that to choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Page size sent with each request, in text form like the page number it accompanies.
     */
    private final String pageNo = "20";

    public BackPayItemFragment() {

    }

    public static BackPayItemFragment newInstance() {
        return new BackPayItemFragment();

    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // The first page is fetched before the listeners exist, and its result takes the same
        // onNext path as later pages.
        requestBackPay();

        addListener();
    }

    private void addListener() {
        mView.getmSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes onNext see page 1, so the rows are replaced
                // instead of appended.
                page = 1;

                requestBackPay();

                // The refresh indicator closes right away, and the rows change later when the
                // response arrives.
                mView.getmSwipeLayout().finishRefresh(true);
            }
        });

        mView.getmPayItemAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the request so the call asks for the next page, for
                // example 1 becomes 2 after the first twenty rows.
                page++;

                if (mView.getmPayItemAdapter().isLoadMoreEnable()) {
                    mView.getmPayItemAdapter().setEnableLoadMore(true);
                }

                requestBackPay();
            }
        }, mView.getmRecyBackPayView());

        mView.getmPayItemAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that FastClickUtils.isFastClick rejects are ignored.
                if (FastClickUtils.isFastClick()) {
                    // The adapter holds the PunishListBean.ListBean items given to setNewData and
                    // addData, so this cast matches them.
                    PunishListBean.ListBean listBean = (PunishListBean.ListBean) adapter.getData().get(position);
                    Skip.toFineDetail(getActivity(), listBean, tabTag);
                }
            }
        });

    }

    private void requestBackPay() {
        final int requestPage = page;

        retrofitHelper.subscribe(getActivity(), false,
                service.fineListCompare(HttpMap.putFineData(tabTag, page + "", pageNo)),
                new SubscriberInterface<PunishListBean>() {
                    @Override
                    public void onNext(PunishListBean punishListBean) {
                        List<PunishListBean.ListBean> list = punishListBean.getList();

                        // A null or empty list means this page returned no rows.
                        if (list != null && list.size() != 0) {

                            if (requestPage == 1) {
                                mView.getmPayItemAdapter().setNewData(list);
                            } else {
                                mView.getmPayItemAdapter().addData(list);

                            }
                            mView.getmPayItemAdapter().loadMoreComplete();

                        } else {
                            // Only an empty first page clears the list and shows the empty layout;
                            // an empty later page keeps the loaded rows and only ends loading.
                            if (requestPage == 1) {
                                mView.getmPayItemAdapter().setNewData(null);
                                mView.getmPayItemAdapter().setEmptyView(R.layout.empty_punish_layout);
                            }
                            mView.getmPayItemAdapter().loadMoreEnd();
                        }

                    }
                }, new TypeToken<BaseBean<PunishListBean>>() {
                }.getType());
    }
}
