/*
 * Shows a monthly ranking in a paged list. A text view holds the selected month, and every request
 * reads its month from that view together with the shared page number curPage. The month picker,
 * pull to refresh and load-more each set or advance curPage and then call requestRanking. Each
 * response remembers the page it was requested for: page 1 replaces the list, later pages are
 * appended, and a failed later page rolls curPage back.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MonthRankModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.RankingListAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.RankingListDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RankingListActivity extends BaseActivity<RankingListDelegate> {
    private TimePickerView pvTime;
    private RankingListAdapter rankingListAdapter;
    /**
     * Page counter starting at 1, shared by all three triggers and read when each request is
     * built.
     */
    private int curPage = 1;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();

    }

    private void initView(){
        mView.getmRecyRankView().setLayoutManager(new LinearLayoutManager(this));
        rankingListAdapter = new RankingListAdapter(R.layout.rank_item_layout);
        mView.getmRecyRankView().setAdapter(rankingListAdapter);
        // Binding gives the adapter its RecyclerView, which setEmptyView with a layout id in
        // onNext uses to show the empty layout.
        rankingListAdapter.bindToRecyclerView(mView.getmRecyRankView());
        initPickerTime();


    }
    private void initPickerTime() {
        // This initial text is what the first request sends as its month.
        mView.getmSelectDate().setText(DateUtils.getCurrentDate3());

        // The first page is requested before the picker is built, since that request needs only
        // the text set just above.
        requestRanking();
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked month is written as yyyy-MM and becomes the month parameter of the
                // next request, which starts again from page 1.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                mView.getmSelectDate().setText(format.format(date));
                curPage = 1;
                requestRanking();
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#3D71FF"))//取消按钮文字颜色
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();

    }
    private void setOnListener(){
        mView.getmSelectDate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });
        mView.getmSwipeRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                requestRanking();
                // The refresh indicator is finished right away, not when the response arrives.
                mView.getmSwipeRefreshLayout().finishRefresh(true);

            }
        });
        rankingListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request, and onNext uses the page the request
                // was made for to choose between appending and replacing.
                curPage++;
                if (rankingListAdapter.isLoadMoreEnable()) {
                    rankingListAdapter.setEnableLoadMore(true);
                }
                requestRanking();
            }
        },mView.getmRecyRankView());

    }

    private void requestRanking(){
        String date = mView.getmSelectDate().getText().toString();
        // Captured so the callbacks act on the page this request asked for, even if curPage
        // changes before the response arrives.
        final int page = curPage;
        retrofitHelper.subscribe(RankingListActivity.this, service.getMonthRank(HttpMap.putMonthRank(date,curPage)),
                new SubscriberInterface<ArrayList<MonthRankModel>>() {
                    @Override
                    public void onNext(final ArrayList<MonthRankModel> rankList) {
                        // A null or empty result clears the list and shows the empty layout only
                        // for page 1, and load-more is ended for any page.
                        if (rankList == null || rankList.size() == 0) {
                            if (page == 1) {
                                rankingListAdapter.setNewData(null);
                                rankingListAdapter.setEmptyView(R.layout.empty_punish_layout);
                            }
                            rankingListAdapter.loadMoreEnd();
                            return;
                        }
                        if (page == 1) {
                            rankingListAdapter.setNewData(rankList);
                            // For example, a first page of 12 rows turns load-more off, while 20
                            // rows keeps it on, so the next scroll asks for page 2.
                            if (rankList.size() < 20) {
                                //数据不满一页，不再执行上拉加载
                                rankingListAdapter.setEnableLoadMore(false);
                            }
                        } else {
                            rankingListAdapter.setEnableLoadMore(true);
                            rankingListAdapter.addData(rankList);
                        }

                        rankingListAdapter.loadMoreComplete();

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // For a later page, curPage steps back only if it has not moved since; for
                        // example, a failed page 3 sets it back to 2 so the next load-more asks
                        // for 3 again. A failed page 1 leaves the list as it was.
                        if (page > 1) {
                            if (curPage == page) {
                                curPage--;
                            }
                            rankingListAdapter.loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<ArrayList<MonthRankModel>>>() {
                }.getType());
    }

}
