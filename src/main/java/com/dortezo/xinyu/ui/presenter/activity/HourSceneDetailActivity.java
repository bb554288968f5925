/*
 * Shows a per-hour list for one selected day and refetches it whenever that day changes. The date
 * field holds the day as a string and starts as the current date. The picker, the previous and
 * next buttons and pull-to-refresh each update or reuse it, then call requestHourScene, which
 * sends it to the server and fills the adapter. created must build the adapter and set date before
 * the first request, because requestHourScene uses both.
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
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.HourSceneBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.HourSceneAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.HourSceneDetailDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HourSceneDetailActivity extends BaseActivity<HourSceneDetailDelegate>{

    private TimePickerView pvTime;
    private HourSceneAdapter hourSceneAdapter;
    /**
     * Currently shown day. The picker writes it as yyyy-MM-dd and the arrow buttons parse it with
     * DateUtils.formatData, so the two formats must agree for the arrows to work.
     */
    private String date;



    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        initPickerDate();
        setOnListener();
        requestHourScene();
    }

    private void initView() {
        hourSceneAdapter = new HourSceneAdapter(R.layout.hour_detail_item);
        mView.getRecy_hour_scene().setAdapter(hourSceneAdapter);
        hourSceneAdapter.bindToRecyclerView(mView.getRecy_hour_scene());
    }

    private void initPickerDate() {
        date = DateUtils.getCurrentDateSpec();
        mView.getSelect_date().setText(date);

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                hideInput();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The callback's date parameter hides the field, so the field is reached through
                // the outer instance.
                HourSceneDetailActivity.this.date = sdf.format(date);
                mView.getSelect_date().setText(HourSceneDetailActivity.this.date);
                requestHourScene();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .build();
    }

    private void setOnListener() {
        mView.getTitle_view().setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toWeb(HourSceneDetailActivity.this, GlobalConfig.FreeRule);
            }
        });

        mView.getFront_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideInput();
                    // If parsing fails, date keeps its old value, yet the label is reset and the
                    // same day is fetched again.
                    date = DateUtils.operaFrontDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                requestHourScene();
            }
        });

        mView.getBehind_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideInput();
                    // Moves the day the other way through operaBehindDate and handles a parse
                    // failure the same way as the previous-day button.
                    date = DateUtils.operaBehindDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                mView.getSelect_date().setText(date);
                requestHourScene();
            }
        });

        mView.getSelect_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                // Keeps the picker from opening again while it is already visible.
                if (pvTime != null && !pvTime.isShowing()){
                    pvTime.show();
                }
            }
        });

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestHourScene();
                // The refresh spinner closes as soon as the request starts, not when its response
                // arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });
    }

    private void requestHourScene() {
        retrofitHelper.subscribe(this, service.hourSceneList(HttpMap.putHourParam(date)), new SubscriberInterface<ArrayList<HourSceneBean>>() {
            @Override
            public void onNext(ArrayList<HourSceneBean> hourSceneBeans) {
                // An empty reply shows the empty view and clears the old rows, so a day without
                // data never shows the previous day's list.
                if (hourSceneBeans.isEmpty()){
                    hourSceneAdapter.setEmptyView(R.layout.empty_view);
                    hourSceneAdapter.setNewData(null);
                } else {
                    hourSceneAdapter.setNewData(hourSceneBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the list keeps whatever it showed before.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<HourSceneBean>>>(){}.getType());
    }
}
