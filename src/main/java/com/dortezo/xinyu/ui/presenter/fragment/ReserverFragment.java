/*
 * Fetches reservation statistics for one report id once, in created, and shows them as a bar chart
 * plus a per-day list. The network callback hands the result to a new thread, which only posts it
 * to handler as message 1000, so the delegate, chart and adapter are updated inside handleMessage.
 * The per-day entries saved in roomBeanInfo feed both the chart and the list, and item clicks use
 * them to open the performance detail for the clicked day.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BarData;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ReserverRoomBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.ReserverDelegate;

import java.util.ArrayList;
import java.util.List;

public class ReserverFragment extends BaseFragment<ReserverDelegate> {

    private int reportId;
    private int type;
    /**
     * Last received per-day entries; null until the first response arrives, and indexed by adapter
     * position in the item click listener.
     */
    private List<ReserverRoomBean.InfoBean> roomBeanInfo;
    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that creates the fragment.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1000, the one sent from requestReserverData, is handled; any other message
            // is ignored.
            if (msg.what == 1000) {
                ReserverRoomBean roomBean = (ReserverRoomBean) msg.obj;
                mView.setReserData(roomBean, type);
                roomBeanInfo = roomBean.getInfo();
                // With no entries the adapter shows the empty date layout and the chart gets no
                // new data.
                if (roomBeanInfo == null || roomBeanInfo.size() == 0) {
                    mView.getReserverDateAdapter().setNewData(null);
                    mView.getReserverDateAdapter().setEmptyView(R.layout.date_empty_layout);
                } else {
                    ArrayList<BarData> mData = new ArrayList<BarData>();
                    for (ReserverRoomBean.InfoBean roomData : roomBeanInfo) {
                        // Each bar takes the day's count as its value and, as its label, the day
                        // string without its first five characters; a ten-character day keeps its
                        // last five.
                        mData.add(new BarData(roomData.getCount(), roomData.getDay().substring(5)));
                    }
                    // The server's max value is passed to the chart together with the bars.
                    mView.getMybarCharView().setBarChartData(mData, roomBean.getMax());
                    mView.getReserverDateAdapter().setNewData(roomBeanInfo);
                }
            }

        }
    };

    public static ReserverFragment newInstance(int id, int type) {
        ReserverFragment instance = new ReserverFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("reportId", id);
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        reportId = getArguments().getInt("reportId");
        type = getArguments().getInt("type");
        requestReserverData();
        setOnListener();
    }

    private void setOnListener() {
        mView.getReserverDateAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards clicks made before any response; positions line up with roomBeanInfo
                // because the adapter was given that same list.
                if (roomBeanInfo != null) {
                    Skip.toPerformanceDetail(getActivity(), reportId, roomBeanInfo.get(position).getDay());
                }
            }
        });
    }

    private void requestReserverData() {
        retrofitHelper.subscribe(getActivity(), this.service.getReserverRoomData(HttpMap.putReserverData(reportId)),
                new SubscriberInterface<ReserverRoomBean>() {
                    @Override
                    public void onNext(final ReserverRoomBean reserverRoomBean) {
                        // The background thread does no work of its own beyond posting the bean to
                        // handler.
                        new Thread() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.obj = reserverRoomBean;
                                message.what = 1000;
                                handler.sendMessage(message);
                            }
                        }.start();
                    }
                }, new TypeToken<BaseBean<ReserverRoomBean>>() {
                }.getType());
    }

}
