/*
 * Lists settlement records from a single request, always page 1, filtered by a date and a search
 * text. The date starts as today's date. EventBus events on the main thread replace the date or
 * the search text. The list is refetched on lazy load, on pull-to-refresh, on resume and on each
 * filter event, but on resume and on events only while the fragment is visible to the user. Each
 * response replaces the whole list. Tapping a record opens its room detail.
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
import com.dortezo.xinyu.core.bean.RoomCardPostBean;
import com.dortezo.xinyu.core.bean.SettleRecordBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.MyCardPayAdapter;
import com.dortezo.xinyu.ui.view.fragment.MyCardPayDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCardPayFragment extends BaseLazyFragment<MyCardPayDelegate> {

    /**
     * Built in layoutInit, which created calls before setOnListener because the listeners are
     * attached to this adapter.
     */
    private MyCardPayAdapter myCardPayAdapter;

    public MyCardPayFragment() {
    }

    /**
     * Filters sent with every request; searchContent stays null until a type 2 event arrives.
     */
    private String date;
    private String searchContent;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the fragment instance.
        EventBus.getDefault().register(this);
        layoutInit();
        setOnListener();

    }

    @Override
    public void onLazyLoad() {
        requestSettleList();
    }

    private void layoutInit() {
        myCardPayAdapter = new MyCardPayAdapter(R.layout.settle_item_layout);
        myCardPayAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_order().setAdapter(myCardPayAdapter);
        myCardPayAdapter.bindToRecyclerView(mView.getRecy_order());
        date = DateUtils.getCurrentDateSpec();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility check keeps hidden tabs from sending requests; their filters are still
        // kept for the next load.
        if (getUserVisibleHint()) {
            requestSettleList();
        }
    }

    private void setOnListener() {

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSettleList();
                // The refresh indicator is closed right away rather than when the response
                // arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });

        myCardPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Data items are cast to SettleRecordBean; a null entry is skipped instead of
                // being opened.
                SettleRecordBean bean = (SettleRecordBean) adapter.getData().get(position);
                if (bean != null) {
                    Skip.toRoomDetail(getActivity(), bean.getId());
                }
            }
        });
    }

    private void requestSettleList() {
        // There is no paging here: page 1 is always requested, and each response replaces the
        // list.
        retrofitHelper.subscribe(getActivity(),
                service.getRoomPayList(HttpMap.putSettleResult(1, date, searchContent))
                , new SubscriberInterface<ArrayList<SettleRecordBean>>() {
                    @Override
                    public void onNext(ArrayList<SettleRecordBean> settleRecordBeanList) {
                        // An empty result clears the old rows and shows the empty layout instead.
                        if (settleRecordBeanList.isEmpty()) {
                            myCardPayAdapter.setNewData(null);
                            myCardPayAdapter.setEmptyView(R.layout.empty_view);
                        } else {
                            myCardPayAdapter.setNewData(settleRecordBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ArrayList<SettleRecordBean>>>() {
                }.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RoomCardPostBean roomCardPostBean) {
        if (roomCardPostBean == null) {
            return;
        }
        // Type 1 carries a new date and type 2 a new search text; any other type changes no filter
        // but still triggers a reload below.
        if (roomCardPostBean.getType() == 1) {
            date = roomCardPostBean.getContent();
        } else if (roomCardPostBean.getType() == 2) {
            searchContent = roomCardPostBean.getContent();
        }
        if (getUserVisibleHint()) {
            requestSettleList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
