/*
 * Fetches income chart data for one report id once, in created, and shows it as a bar chart and a
 * per-day amount list. The network result is handed to a new thread that posts it to handler as
 * message 1000, so every view update happens inside handleMessage. The entries stored in
 * chartBeanInfo back both the chart and the list, and an item click opens the performance detail
 * for that entry's day.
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
import com.dortezo.xinyu.core.bean.IncomeChartBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.ResultsDelegate;

import java.util.ArrayList;
import java.util.List;

public class ResultsFragment extends BaseFragment<ResultsDelegate> {

    private int reportId;
    private int type;
    /**
     * Last received income entries; null before the first response, and read by position when an
     * item is clicked.
     */
    private List<IncomeChartBean.InfoBean> chartBeanInfo;
    /**
     * The no-argument constructor ties this handler to the looper of the thread that builds the
     * fragment, which is where handleMessage runs.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any code other than 1000 are ignored.
            if (msg.what == 1000) {
                IncomeChartBean chartBean = (IncomeChartBean) msg.obj;
                mView.setReserData(chartBean, type);
                chartBeanInfo = chartBean.getInfo();
                // A missing or empty list clears the adapter and shows the empty date layout; the
                // chart is left as it was.
                if (chartBeanInfo == null || chartBeanInfo.size() == 0) {
                    mView.getResultAmountAdapter().setNewData(null);
                    mView.getResultAmountAdapter().setEmptyView(R.layout.date_empty_layout);
                } else {
                    ArrayList<BarData> mData = new ArrayList<BarData>();
                    for (IncomeChartBean.InfoBean roomData : chartBeanInfo) {
                        // Bar height comes from the day's amount; the label is the day string with
                        // its first five characters cut off.
                        mData.add(new BarData(roomData.getAmount(), roomData.getDay().substring(5)));
                    }
                    // The server-supplied max is handed to the chart along with the bars.
                    mView.getMybarCharView().setBarChartData(mData, chartBean.getMax());
                    mView.getResultAmountAdapter().setNewData(chartBeanInfo);
                }
            }

        }
    };


    public static ResultsFragment newInstance(int id, int type) {
        ResultsFragment instance = new ResultsFragment();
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
        requestIncomeData();
        setOnListener();
    }

    private void requestIncomeData() {
        retrofitHelper.subscribe(getActivity(), service.getIncomeData(HttpMap.putReserverData(reportId)),
                new SubscriberInterface<IncomeChartBean>() {
                    @Override
                    public void onNext(final IncomeChartBean incomeChartBean) {
                        // The thread exists only to post the bean to handler, which updates the
                        // views.
                        new Thread() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.obj = incomeChartBean;
                                message.what = 1000;
                                handler.sendMessage(message);
                            }
                        }.start();
                    }
                }, new TypeToken<BaseBean<IncomeChartBean>>() {
                }.getType());
    }

    private void setOnListener() {
        mView.getResultAmountAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips clicks before data arrives; the adapter holds chartBeanInfo itself, so the
                // position indexes the same list.
                if (chartBeanInfo != null) {
                    Skip.toPerformanceDetail(getActivity(), reportId, chartBeanInfo.get(position).getDay());
                }
            }
        });
    }
}
