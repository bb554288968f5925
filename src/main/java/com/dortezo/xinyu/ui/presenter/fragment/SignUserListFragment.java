/*
 * Shows a paged list of a meeting's attendees, with the signed-in and late counts shown above it.
 * pageNum is shared by all paths: lazy load and pull-to-refresh reset it to 1, load-more
 * increments it, and requestSignUser sends it. Each response is matched against the page it was
 * sent for and dropped if pageNum has moved on; page 1 replaces the list, later pages append, and
 * the server's hasMore flag decides whether load-more stays on. On a failed load-more the page
 * number is rolled back.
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
import com.dortezo.xinyu.ui.view.fragment.SignUserListDelegate;

import java.util.List;

/**
 * 参会人员列表
 */

public class SignUserListFragment extends BaseLazyFragment<SignUserListDelegate> {
    private int meetingId;
    /**
     * One-based page number of the last requested page.
     */
    private int pageNum = 1;


    public static SignUserListFragment getInstance(int meetingId) {
        SignUserListFragment fragment = new SignUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("meetingId", meetingId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        meetingId = getArguments().getInt("meetingId");
        setListener();
    }


    private void setListener() {
        // 设置加载更多:
        mView.getSignUserListAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more only advances the page while the adapter still has it enabled, which
                // the last response controls through hasMore.
                if(mView.getSignUserListAdapter().isLoadMoreEnable()){
                    pageNum ++;
                    requestSignUser();
                }
            }
        }, mView.getRecy_sign_user());
        //设置刷新
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestSignUser();
                // The refresh indicator is closed straight away, without waiting for the response.
                refreshlayout.finishRefresh(true);
            }
        });

    }


    @Override
    public void onLazyLoad() {
        pageNum = 1;
        // 请求数据
        requestSignUser();
    }


    private void requestSignUser() {
        // Snapshot of the page being sent; if a refresh resets pageNum to 1 while page 2 is
        // loading, the page 2 response sees 2 != 1 and is dropped.
        final int requestPage = pageNum;
        retrofitHelper.subscribe(getActivity(), service.getAttendUser(HttpMap.putSignUser(meetingId, 0, pageNum)), new SubscriberInterface<SignUserListBean>() {
                    @Override
                    public void onNext(SignUserListBean bean) {
                        // A response for a page other than the current one is outdated.
                        if (requestPage != pageNum) {
                            return;
                        }
                        // 设置数量
                        if(bean.getCommon() != null){
                            mView.getSign_user_num().setText("签到人员："+ bean.getCommon().getMeetingCheckNum()+"人");
                            mView.getLate_user_num().setText("迟到人员："+ bean.getCommon().getMeetingLatedNum()+"人");
                        }

                        if(bean.getPage() != null){
                            List<SignUserListBean.PageBean.ListBean> userList = bean.getPage().getList();
                            // An empty page ends load-more; only on page 1 is the list also
                            // cleared and the empty view shown.
                            if(userList == null || userList.size() == 0){
                                // 显示空布局:
                                if(pageNum == 1){
                                    mView.getSignUserListAdapter().setNewData(null);
                                    mView.getSignUserListAdapter().setEmptyView(R.layout.empty_view);
                                }
                                mView.getSignUserListAdapter().loadMoreEnd();
                                return;
                            }
                            // 显示本页
                            if(pageNum == 1){
                                // 刷新
                                mView.getSignUserListAdapter().setNewData(userList);
                            }else{
                                // 加载更多
                                mView.getSignUserListAdapter().addData(userList);
                            }
                            // Load-more stays on only while the server reports more pages;
                            // loadMoreComplete then resets the footer for the next request.
                            boolean hasMore = bean.getPage().isHasMore();
                            mView.getSignUserListAdapter().setEnableLoadMore(hasMore);
                            mView.getSignUserListAdapter().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // Going back one page lets the next load-more ask for the same page again;
                        // a failed page 1 leaves pageNum at 1 and the list as it was.
                        if (pageNum > 1) {
                            pageNum--;
                            mView.getSignUserListAdapter().loadMoreFail();
                        }
                    }
                },
                new TypeToken<BaseBean<SignUserListBean>>(){}.getType());
    }
}
