/*
 * Lists, page by page, the attendees the server returns for a meeting under status 2, together
 * with the count it reports. Because it extends the lazy base, the first page loads in onLazyLoad
 * once the fragment is laid out and visible. Refresh resets to page 1, and load-more advances the
 * page only while the adapter allows it. Every request goes through requestErrorUser. Its handler
 * drops any response for a page other than the current one, then replaces or appends rows and sets
 * load-more from the server's hasMore flag.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SignUserListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.view.fragment.ErrorSignUserDelegate;

import java.util.List;

public class ErrorSignUserFragment extends BaseLazyFragment<ErrorSignUserDelegate> {

    /**
     * Read from the arguments in created, so the fragment must be built through getInstance.
     */
    private int meetingId;

    /**
     * Current page, counting from 1; onNext compares its request's page with this value to discard
     * responses that no longer match.
     */
    private int pageNum = 1;

    public static ErrorSignUserFragment getInstance(int meetingId) {
        ErrorSignUserFragment fragment = new ErrorSignUserFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("meetingId", meetingId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // The lazy load that sends meetingId runs only after created has set it and marked the
        // layout ready.
        meetingId = getArguments().getInt("meetingId");

        setOnListener();
    }

    private void setOnListener() {
        mView.getErrorUserListAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves on only while load-more is enabled. onNext sets that from hasMore, so a
                // last page stops further requests.
                if (mView.getErrorUserListAdapter().isLoadMoreEnable()) {
                    pageNum++;
                    requestErrorUser();
                }

            }
        }, mView.getRecy_error_user());

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;

                requestErrorUser();

                // The indicator closes immediately, and the rows change when the response arrives.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // Each lazy load starts again from page 1, so becoming visible again reloads the list from
        // the top.
        pageNum = 1;

        requestErrorUser();
    }

    private void requestErrorUser() {
        // Captured so onNext can tell which page this request asked for.
        final int requestPage = pageNum;
        retrofitHelper.subscribe(getActivity(), service.getAttendUser(HttpMap.putSignUser(
                meetingId, 2, pageNum)),
                new SubscriberInterface<SignUserListBean>() {
                    @Override
                    public void onNext(SignUserListBean signUserListBean) {
                        // A response for a page other than the current one is outdated.
                        if (requestPage != pageNum) {
                            return;
                        }
                        // The count comes from the common block and is shown even when the page
                        // block is missing.
                        if (signUserListBean.getCommon() != null) {
                            mView.getError_user_num().setText("未签到/报备人员:" +
                                    signUserListBean.getCommon().getMeetingUncheckNum() + "人");
                        }
                        if (signUserListBean.getPage() != null) {
                            List<SignUserListBean.PageBean.ListBean> list = signUserListBean.getPage().getList();

                            if (list != null && list.size() != 0) {

                                // pageNum equals requestPage by this point, so page 1 replaces the
                                // rows and a later page, such as page 2, appends after them.
                                if (pageNum == 1) {
                                    mView.getErrorUserListAdapter().setNewData(list);
                                } else {
                                    mView.getErrorUserListAdapter().addData(list);
                                }

                                mView.getErrorUserListAdapter().loadMoreComplete();
                            } else {
                                // Only an empty first page clears the list and shows the empty
                                // view; an empty later page keeps the rows already loaded.
                                if (pageNum == 1){
                                    mView.getErrorUserListAdapter().setNewData(null);
                                    mView.getErrorUserListAdapter().setEmptyView(R.layout.empty_view);
                                }

                                mView.getErrorUserListAdapter().loadMoreEnd();
                            }

                            boolean hasMore = signUserListBean.getPage().isHasMore();
                            // This runs after loadMoreComplete or loadMoreEnd, so the server's
                            // hasMore flag decides whether scrolling asks for another page.
                            mView.getErrorUserListAdapter().setEnableLoadMore(hasMore);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<SignUserListBean>>() {
                }.getType());
    }
}
