/*
 * Shows a paged list of users who reported for one meeting, with header counts of agreed, refused
 * and pending reports, and lets the user agree to or refuse each report. The meeting id travels in
 * the arguments bundle built by getInstance and is read back in created. Lazy load,
 * pull-to-refresh and a successful status change all set pageNum to 1 before calling
 * requestReportUser, while load-more increments it first. The response handler then replaces the
 * adapter data on page 1 and appends on later pages. Agree and refuse clicks open a dialog whose
 * confirm action calls requestBbStatus with status 1 or 2.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SignUserListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.inter.SelectStatusClickListener;
import com.dortezo.xinyu.ui.view.fragment.ReportUserListDelegate;
import com.dortezo.xinyu.view.RefuseDialog;

import java.util.List;

public class ReportUserListFragment extends BaseLazyFragment<ReportUserListDelegate> implements SelectStatusClickListener {
    /**
     * Read from the arguments in created and sent with every list and status request.
     */
    private int meetingId;
    /**
     * One-based page last requested; shared by the request, its response handler and the error
     * path.
     */
    private int pageNum = 1;

    public static ReportUserListFragment getInstance(int meetingId) {
        ReportUserListFragment instance = new ReportUserListFragment();

        // Keeping the id in the arguments bundle lets it be read again when the system recreates
        // the fragment from its saved arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("meetingId", meetingId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        meetingId = getArguments().getInt("meetingId");
        setOnListener();
    }

    private void setOnListener() {
        // The adapter calls back into resuleClick and agreeClick on this fragment.
        mView.getSignRecordAdapter().setSelectStatusClickListener(this);

        mView.getSignRecordAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter's load-more flag is switched off in onNext when the server reports
                // no further pages, so no extra page is requested then.
                if (mView.getSignRecordAdapter().isLoadMoreEnable()) {
                    pageNum++;
                    requestReportUser();
                }
            }
        }, mView.getRecy_report_user());

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestReportUser();
                // The refresh indicator is finished right after the request is sent, not when the
                // response arrives.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        pageNum = 1;
        requestReportUser();
    }

    private void requestReportUser() {
        // Captures the page at send time; if page 3 is pending and a refresh resets pageNum to 1,
        // the late page 3 response fails the check in onNext and is dropped.
        final int requestPage = pageNum;
        // The second argument to putSignUser is always 1 here.
        retrofitHelper.subscribe(getActivity(), service.getAttendUser(HttpMap.putSignUser(meetingId, 1, pageNum)),
                new SubscriberInterface<SignUserListBean>() {
                    @Override
                    public void onNext(SignUserListBean signUserListBean) {
                        // A response for a page other than the current one is outdated.
                        if (requestPage != pageNum) {
                            return;
                        }
                        // Header counts change only when the common block is present; otherwise
                        // the previous text stays.
                        if (signUserListBean.getCommon() != null) {
                            mView.getReport_user_num().setText("报备人员:" + signUserListBean.getCommon().getMeetingBbNum() + "人");
                            mView.getStatus_user_num().setText("已同意" + signUserListBean.getCommon().getBbAgreeUserNum() + "人"
                                    + "，已拒绝" + signUserListBean.getCommon().getBbRejuctUserNum() + "人"
                                    + "，待审核" + signUserListBean.getCommon().getBbNormalUserNum() + "人");
                        }
                        if (signUserListBean.getPage() != null) {
                            List<SignUserListBean.PageBean.ListBean> listBeans = signUserListBean.getPage().getList();
                            // A missing or empty list clears the adapter and shows the empty
                            // layout only on page 1; on any page load-more is ended so the adapter
                            // stops asking.
                            if (listBeans == null || listBeans.size() == 0) {
                                if (pageNum == 1) {
                                    mView.getSignRecordAdapter().setNewData(null);
                                    mView.getSignRecordAdapter().setEmptyView(R.layout.empty_view);
                                }

                                mView.getSignRecordAdapter().loadMoreEnd();
                            } else {
                                if (pageNum == 1) {
                                    mView.getSignRecordAdapter().setNewData(listBeans);
                                } else {
                                    mView.getSignRecordAdapter().addData(listBeans);
                                }
                                // The server's hasMore flag decides whether onLoadMoreRequested
                                // may fetch another page.
                                boolean has = signUserListBean.getPage().isHasMore();
                                mView.getSignRecordAdapter().setEnableLoadMore(has);
                                mView.getSignRecordAdapter().loadMoreComplete();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // A failed later page rolls pageNum back so the next load-more asks for
                        // the same page: failing on page 4 leaves pageNum at 3, and the retry
                        // increments it to 4 again. A failed page 1 leaves the shown list
                        // unchanged.
                        if (pageNum > 1) {
                            pageNum--;
                            mView.getSignRecordAdapter().loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<SignUserListBean>>() {
                }.getType()
        );
    }

    private void requestBbStatus(int bbId, int bbStatus, String remake) {
        // Status 2 comes from the refuse path; a refusal with an empty reason is stopped with an
        // alert and never sent, while status 1 from agreeClick sends an empty reason past this
        // check.
        if (bbStatus == 2) {
            if (TextUtils.isEmpty(remake)) {
                alert("请输入拒绝原因");
                return;
            }
        }
        retrofitHelper.subscribe(getActivity(), service.getMeetingBbSep(HttpMap.putMeetingBbSep(meetingId, bbId, bbStatus, remake)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String str) {
                        // After a status change the list reloads from page 1, so both the counts
                        // and the item states come from the server.
                        pageNum = 1;
                        requestReportUser();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    @Override
    public void resuleClick(final int bbId) {
        RefuseDialog dialog = new RefuseDialog(getActivity());
        dialog.show();
        dialog.changeTitle();
        dialog.setOnRefuseEventListener(new RefuseDialog.OnRefuseEventListener() {
            @Override
            public void onRefuseClick(String content) {
                // The reason typed into the refuse dialog is passed as the remark with status 2.
                requestBbStatus(bbId, 2, content);
            }
        });
    }

    @Override
    public void agreeClick(final int bbId) {
        new CommonTitleMessageBtnDialog(getActivity()).setEmptyMessage("是否同意报备申请", "取消", "是的")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // Confirming sends status 1 with an empty remark.
                        requestBbStatus(bbId, 1, "");
                    }
                }).show();
    }
}
