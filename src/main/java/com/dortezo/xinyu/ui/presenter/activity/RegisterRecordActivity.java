/*
 * Shows the records for one selected day in a pull-to-refresh list, and lets the user move that
 * day backward, move it forward or pick it from a date dialog. The selected day is kept in the
 * date field as text. Every way of changing it (the arrows, the picker or a refresh) rewrites the
 * label and calls requestHourScene, which fetches that day's list and replaces the adapter
 * contents. created sets things up in order: the adapter, then the picker that sets the starting
 * date, then the listeners, then the first load, so the first request already has a date.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.HourSceneBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.RegisterRecordAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.RegisterRecoedDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RegisterRecordActivity extends BaseActivity<RegisterRecoedDelegate> {
    private TimePickerView pvTime;
    /**
     * Current day as text. It is the only value sent with each request, and the arrow buttons
     * parse it back, so it must stay in the format that DateUtils.parseDate reads with
     * DateUtils.formatData.
     */
    private String date;
    private RegisterRecordAdapter registerRecordAdapter;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        initPickerDate();
        setOnListener();
        requestHourScene();
    }

    private void initView() {
        registerRecordAdapter = new RegisterRecordAdapter(R.layout.register_record_item);
        mView.getRecy_register_record().setAdapter(registerRecordAdapter);
        // The adapter is bound to the RecyclerView here, before requestHourScene can call
        // setEmptyView with a layout id for a day with no records.
        registerRecordAdapter.bindToRecyclerView(mView.getRecy_register_record());
    }

    private void initPickerDate() {
        // Starts on today's date, so the first request in created loads today's list.
        date = DateUtils.getCurrentDateSpec();
        mView.getSelect_date().setText(date);
        pvTime = new TimePickerBuilder(RegisterRecordActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                hideInput();
                // Picker results are formatted as yyyy-MM-dd, and the arrow buttons later parse
                // this text back.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                RegisterRecordActivity.this.date = sdf.format(date);
                mView.getSelect_date().setText(RegisterRecordActivity.this.date);
                requestHourScene();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF")).setCancelColor(Color.parseColor("#3D71FF"))
                 .build();
    }

    private void setOnListener() {
        mView.getFront_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideInput();
                    // If parsing fails, the exception is only logged, date keeps its old value and
                    // the same day is requested again.
                    RegisterRecordActivity.this.date = DateUtils.operaFrontDate(DateUtils.parseDate(RegisterRecordActivity.this.date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(RegisterRecordActivity.this.date);
                requestHourScene();
            }
        });

        mView.getBehind_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideInput();
                    RegisterRecordActivity.this.date = DateUtils.operaBehindDate(DateUtils.parseDate(RegisterRecordActivity.this.date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(RegisterRecordActivity.this.date);
                requestHourScene();
            }
        });

        mView.getSelect_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                // Skips show() while the dialog is already open, so repeated taps do not open it
                // twice.
                if (RegisterRecordActivity.this.pvTime != null && !RegisterRecordActivity.this.pvTime.isShowing()) {
                    RegisterRecordActivity.this.pvTime.show();
                }
            }
        });

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestHourScene();
                // The spinner is closed as soon as the request is started, not when its response
                // arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });
    }

    private void requestHourScene() {
        retrofitHelper.subscribe(this, service.hourRecordSceneList(HttpMap.putHourParam(date)), new SubscriberInterface<ArrayList<HourSceneBean>>() {
            @Override
            public void onNext(ArrayList<HourSceneBean> hourSceneBeans) {
                // An empty day sets the empty-view layout and clears the data so that view
                // appears. A non-empty result replaces the whole list, with no paging or merging
                // with earlier data.
                if (hourSceneBeans.isEmpty()) {
                    registerRecordAdapter.setEmptyView(R.layout.empty_view);
                    registerRecordAdapter.setNewData(null);
                } else {
                    registerRecordAdapter.setNewData(hourSceneBeans);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list keeps whatever the previous load put there; only an alert
                // with the error message is shown.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<HourSceneBean>>>() {
        }.getType());
    }
}
