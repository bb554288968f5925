/*
 * Lists approval flows of one type in pages and lets the user approve or refuse each flow in
 * place. requestApproveal fetches the page held in page with the status, operate and
 * approvalUserId filters; its callback replaces rows on page 1 and appends them on later pages.
 * The adapter's pass and refuse buttons open a dialog whose comment is sent by requestPassReply or
 * requestRefuseReply, and on success the list reloads from page 1 and the host's startMessage is
 * called. Filters change through the "approval" broadcast and through the result of the detail
 * screen opened with request code 101.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.ApprovealBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ApproveListAdapter;
import com.dortezo.xinyu.ui.view.fragment.WaitToDoDelegate;
import com.dortezo.xinyu.view.MsgPassDialog;
import com.dortezo.xinyu.view.MsgRefuseDialog;

import java.util.List;

public class WaitTodoFragment extends BaseLazyFragment<WaitToDoDelegate> {
    /**
     * 1-based page to fetch; reset to 1 by refresh, broadcasts, replies and detail results, and
     * stepped back after a failed load-more.
     */
    private int page = 1;
    private ApproveListAdapter approveListAdapter;
    /**
     * status and operate are filters sent with each list request; null until a broadcast or a
     * detail result sets them, and a detail result resets both to "0".
     */
    private String status;
    private String operate;
    /**
     * Operation codes sent with a reply: operate_pass for approve, operate_refuse for refuse.
     */
    private final String operate_pass = "1";
    private final String operate_refuse = "2";
    private String type;
    /**
     * Passed to subscribe with each list request; only the broadcast receiver sets it to true,
     * refresh, load-more, lazy load and detail results set it to false, and reloads after a reply
     * reuse its current value.
     */
    private boolean isShow = false;
    /**
     * Set only from the "useId" extra of the detail screen's result; null until then.
     */
    private String approvalUserId;

    public WaitTodoFragment(){

    }

    /**
     * Puts type in the arguments Bundle, which created reads, so a re-created fragment keeps the
     * same type.
     */
    public static WaitTodoFragment getWaitTodoFragment(String type) {
        WaitTodoFragment hasDoFragment = new WaitTodoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        hasDoFragment.setArguments(bundle);
        return hasDoFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement FragmentCallBack, the exception is dropped and
            // mCallBack keeps its previous value.
            mCallBack = (FragmentCallBack) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        type = getArguments().getString("type");
        mView.getmRecyApplyView().setLayoutManager(new LinearLayoutManager(getActivity()));
        approveListAdapter = new ApproveListAdapter(R.layout.approve_info_item, type);
        mView.getmRecyApplyView().setAdapter(approveListAdapter);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; onDestroy unregisters it.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("approval"), ContextCompat.RECEIVER_NOT_EXPORTED);
        addListener();
    }

    private void addListener() {
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isShow = false;
                requestApproveal();
                // startMessage is called on every pull-to-refresh, apart from the list request's
                // callbacks.
                mCallBack.startMessage();
                mView.getSwipeLayout().finishRefresh(true);
            }
        });
        approveListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; onError steps it back if the request fails.
                page++;
                if (approveListAdapter.isLoadMoreEnable()) {
                    approveListAdapter.setEnableLoadMore(true);
                }
                isShow = false;
                requestApproveal();
            }
        }, mView.getmRecyApplyView());
        approveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flow's status must be numeric text or parseInt throws; request code 101
                // routes the detail screen's result to onActivityResult.
                Skip.toMsgDetail(getActivity(), approveListAdapter.getData().get(position).getId(), Integer.parseInt(approveListAdapter.getData().get(position).getStatus()), type, "", 101);
            }
        });
        approveListAdapter.setOnBtnClickItemListener(new ApproveListAdapter.OnBtnClickItemListener() {
            @Override
            public void onResuleClick(final int flowId, final String flowNodeId, final String type) {
                // The type used here is the one the adapter reports for this flow and shadows the
                // fragment's type field; it is what the reply request sends.
                MsgRefuseDialog.Builder(getActivity()).setOnConfirmClickListener(new MsgRefuseDialog.onConfirmClickListener() {
                    @Override
                    public void onClick(View view, String mReplyMessage) {
                        requestRefuseReply(flowId + "", flowNodeId, type, mReplyMessage);
                    }
                }).setOnCancelClickListener(new MsgRefuseDialog.onCancelClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).build().showPassDialog();
            }

            @Override
            public void onAgreeClick(final int flowId, final String flowNodeId, final String type) {
                MsgPassDialog.Builder(getActivity()).setOnConfirmClickListener(new MsgPassDialog.onConfirmClickListener() {
                    @Override
                    public void onClick(View view, String mReplyMessage) {
                        requestPassReply(flowId + "", flowNodeId, type, mReplyMessage);
                    }
                }).setOnCancelClickListener(new MsgPassDialog.onCancelClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).build().showPassDialog();
            }
        });
    }

    @Override
    public void onLazyLoad() {
        isShow = false;
        requestApproveal();
    }

    private void requestApproveal() {
        // Each page is requested with the current type, page, status, operate and approvalUserId
        // fields, so any filter change must be made before this call.
        retrofitHelper.subscribe(getActivity(), isShow, service.approvealData(HttpMap.putApprovalData(type, page, status, operate, approvalUserId)), new SubscriberInterface<ApprovealBean>() {
            @Override
            public void onNext(ApprovealBean approvealBean) {
                List<ApprovealBean.FlowListBean> flowLists = approvealBean.getFlowList();
                if (flowLists == null || flowLists.size() == 0) {
                    // An empty first page clears the list and shows empty_view; an empty later
                    // page keeps the rows and only ends loading.
                    if (page == 1) {
                        approveListAdapter.setNewData(null);
                        approveListAdapter.setEmptyView(R.layout.empty_view);
                    }
                    approveListAdapter.loadMoreEnd();
                } else {
                    if (page == 1) {
                        approveListAdapter.setNewData(flowLists);
                    } else {
                        approveListAdapter.addData(flowLists);
                    }
                    approveListAdapter.loadMoreComplete();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // A failed load-more steps page back so the next scroll retries it; a failed first
                // page keeps the current rows.
                if (page > 1) {
                    page--;
                    approveListAdapter.loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<ApprovealBean>>() {
        }.getType());
    }

    private void requestPassReply(String flowId, String flowNodeId, String type, String dealComments) {
        // On success the list restarts from page 1 so the handled flow's new state shows, and the
        // host is notified; a failure only shows the message.
        retrofitHelper.subscribe(getActivity(), service.approvalWork(HttpMap.approvalShow(flowId, dealComments, type, flowNodeId, operate_pass)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String pageBean) {
                page = 1;
                requestApproveal();
                mCallBack.startMessage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestRefuseReply(String flowId, String flowNodeId, String type, String dealComments) {
        // Same flow as requestPassReply, but the request carries operate_refuse.
        retrofitHelper.subscribe(getActivity(), service.approvalWork(HttpMap.approvalShow(flowId, dealComments, type, flowNodeId, operate_refuse)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String pageBean) {
                page = 1;
                requestApproveal();
                mCallBack.startMessage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a status extra are ignored; otherwise the "openeral" extra
            // becomes operate, status becomes the filter, and the list reloads from page 1 with
            // isShow true.
            if (!TextUtils.isEmpty(intent.getStringExtra("status"))) {
                operate = intent.getStringExtra("openeral");
                status = intent.getStringExtra("status");
                page = 1;
                isShow = true;
                requestApproveal();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for the detail screen opened from an item tap with code 101 and a RESULT_OK
        // result; the status and operate filters then go back to "0".
        if (requestCode == 101) {
            if (getActivity().RESULT_OK == resultCode) {
                // With no result Intent the exception is caught and approvalUserId keeps its old
                // value, yet the reload below still runs.
                try {
                    approvalUserId = data.getStringExtra("useId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                status = "0";
                operate = "0";
                page = 1;
                isShow = false;
                requestApproveal();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

}
