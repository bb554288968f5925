/*
 * Shows a paged list of messages of one type, where the type comes from the fragment arguments.
 * created reads the type, loads page 1 and wires pull-to-refresh, load-more and item clicks. Each
 * of these paths ends in requestMsgData, which reads the shared page field when the response
 * arrives: page 1 replaces the list, and later pages are appended. When a detail screen opened
 * from an item returns RESULT_OK, the list reloads from page 1.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MsgBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.MsgCenterDelegate;

import java.util.List;

public class MsgCenterFragment extends BaseFragment<MsgCenterDelegate> {

    /**
     * Sent with every list request and passed on to the detail screen; created replaces this
     * default with the "type" argument.
     */
    private String type = "1";
    /**
     * One-based page number shared by the listeners and the response callback; it must hold the
     * requested page until that response or error comes back.
     */
    private int page = 1;

    public MsgCenterFragment() {

    }

    /**
     * created reads "type" from getArguments(), which is null unless arguments were set, so build
     * the fragment through this factory.
     */
    public static MsgCenterFragment newInstance(String type) {
        MsgCenterFragment msgFragment = new MsgCenterFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        msgFragment.setArguments(args);
        return msgFragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        page = 1;
        type = getArguments().getString("type");
        requestMsgData();
        addListener();
    }

    private void addListener() {
        mView.getmSwipeLayoutView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        mView.getmMsgListAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and onError steps it back on failure,
                // so a retry asks for the same page: a failed page 2 returns page to 1, and the
                // next load-more asks for 2 again.
                page++;
                if (mView.getmMsgListAdapter().isLoadMoreEnable()) {
                    mView.getmMsgListAdapter().setEnableLoadMore(true);
                }
                requestMsgData();
            }
        }, mView.getmRecyMsgView());
        mView.getmMsgListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MsgBean.FlowListBean> list = adapter.getData();
                if (list == null || list.size() == 0) {
                    return;
                }
                // Items with an empty type are ignored; a non-numeric status would make parseInt
                // throw NumberFormatException.
                if (TextUtils.isEmpty(list.get(position).getType())) {
                    return;
                }
                // Request code 101 is the one onActivityResult checks before reloading.
                Skip.toMsgDetail(getActivity(), list.get(position).getId(), Integer.parseInt(list.get(position).getStatus()), type
                        , "", 101);
            }
        });

    }

    private void requestMsgData() {
        retrofitHelper.subscribe(getActivity(), false,
                service.checkApply(HttpMap.checkApplyList(type, page)),
                new SubscriberInterface<MsgBean>() {
                    @Override
                    public void onNext(MsgBean msgBean) {
                        List<MsgBean.FlowListBean> flowListBeans = msgBean.getFlowList();
                        // An empty page ends load-more; only on page 1 is the list also cleared
                        // and the empty view shown.
                        if (flowListBeans == null || flowListBeans.size() == 0) {
                            if (page == 1) {
                                mView.getmMsgListAdapter().setNewData(null);
                                mView.getmMsgListAdapter().setEmptyView(R.layout.empty_view);
                            }
                            mView.getmMsgListAdapter().loadMoreEnd();
                        } else {
                            if (page == 1) {
                                mView.getmMsgListAdapter().setNewData(flowListBeans);
                            } else {
                                mView.getmMsgListAdapter().addData(flowListBeans);
                            }
                            mView.getmMsgListAdapter().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // Only load-more pages are rolled back, so a failed first page or refresh
                        // leaves page at 1.
                        if (page > 1) {
                            page--;
                            mView.getmMsgListAdapter().loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<MsgBean>>() {
                }.getType());
    }

    private void requestData() {
        page = 1;
        requestMsgData();
        // This runs as soon as the request starts, so the refresh spinner stops before the data
        // arrives.
        mView.getmSwipeLayoutView().finishRefresh(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == getActivity().RESULT_OK) {
                requestData();
            }
        }
    }
}
