/*
 * Shows a paged list of meetings for the tag passed in the arguments. On every resume and on
 * pull-to-refresh, page resets to 1 and the list is fetched again. Load-more advances page while
 * the adapter allows it. The response callback replaces the list on page 1 or appends to it. It
 * then turns load-more off when the server reports no more data or the page has fewer than 10
 * items. On errors, a load-more page is stepped back so it can be retried.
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
import com.dortezo.xinyu.core.bean.MeetEventListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.view.fragment.MyPartakeDelegate;

import java.util.List;

public class MyPartakeFragment extends BaseLazyFragment<MyPartakeDelegate> {

    private int page = 1;
    /**
     * Read from the arguments in initView; it is sent with each request and passed to the detail
     * screen, and a tag of 2 turns on the adapter's problem display.
     */
    private int MEET_TAG = 0;

    /**
     * initView reads "meetTag" from getArguments(), so the fragment needs arguments set as this
     * factory does.
     */
    public static MyPartakeFragment newInstance(int meetTag) {
        MyPartakeFragment myMeeting = new MyPartakeFragment();
        Bundle args = new Bundle();
        args.putInt("meetTag", meetTag);
        myMeeting.setArguments(args);
        return myMeeting;
    }

    public MyPartakeFragment() {
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        addListener();
    }

    private void initView() {
        MEET_TAG = getArguments().getInt("meetTag");
        // The order button is hidden here, although addListener still gives it a click handler.
        mView.getOrder_meeting().setVisibility(View.GONE);
        mView.getMyMeetItemAdapter().setVisibleProblem(MEET_TAG == 2);
    }

    private void addListener() {
        mView.getmFreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestMeetListData();
                mView.getmFreshLayout().finishRefresh(true);
            }
        });

        mView.getMyMeetItemAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced only while load-more is still enabled; the response
                // callback turns it off once the last page is reached.
                if (mView.getMyMeetItemAdapter().isLoadMoreEnable()) {
                    page++;
                    requestMeetListData();
                }
            }
        },mView.getRecy_meet());

        mView.getMyMeetItemAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeetEventListBean.ListBean itemBean = (MeetEventListBean.ListBean) adapter.getData().get(position);
                // Data items are cast to MeetEventListBean.ListBean; the tag is passed along so
                // the detail screen gets the same tag.
                Skip.toMeetingDetail(getActivity(), itemBean.getId(), MEET_TAG);
            }
        });

        mView.getOrder_meeting().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toOrderMeeting(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onLazyLoad does nothing, so this is the path that loads the data, starting again from
        // page 1 each time the fragment resumes.
        page = 1;
        requestMeetListData();
    }

    private void requestMeetListData() {
        retrofitHelper.subscribe(getActivity(),
                service.getMeetList(HttpMap.putPartType(MEET_TAG, page)),
                new SubscriberInterface<MeetEventListBean>() {
                    @Override
                    public void onNext(MeetEventListBean meetEventListBean) {
                        List<MeetEventListBean.ListBean> list = meetEventListBean.getList();
                        if (list == null || list.size() == 0) {
                            if (page == 1) {
                                mView.getMyMeetItemAdapter().setNewData(null);
                                mView.getMyMeetItemAdapter().setEmptyView(R.layout.empty_view);
                            }
                            mView.getMyMeetItemAdapter().loadMoreEnd();
                        } else {
                            if (page == 1) {
                                mView.getMyMeetItemAdapter().setNewData(list);
                            } else {
                                mView.getMyMeetItemAdapter().addData(list);
                            }
                            boolean hasMore = meetEventListBean.isHasMore();
                            // A page shorter than 10 items counts as the last one even if the
                            // server reports more: for example, 7 items with hasMore true still
                            // turn load-more off.
                            if (list.size() < 10) {
                                hasMore = false;
                            }
                            mView.getMyMeetItemAdapter().setEnableLoadMore(hasMore);
                            mView.getMyMeetItemAdapter().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // Only load-more failures roll back, so a failed page 2 returns page to 1
                        // and the next attempt asks for page 2 again.
                        if (page > 1) {
                            page--;
                            mView.getMyMeetItemAdapter().loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<MeetEventListBean>>() {
                }.getType());
    }

    @Override
    public void onLazyLoad() {

    }
}
