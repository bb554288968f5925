/*
 * Shows receipt amounts for a single date. created seeds the date with the current date, shows it
 * in the title and fetches the figures. Tapping the title date opens a time picker, and a
 * selection there reformats the date as yyyy-MM-dd, updates the title and fetches again. Each
 * successful response is passed whole to the delegate's setTextCount.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AmountChartBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.ReceiptChartDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的收款
 */
public class ReceiptChartActivity extends BaseActivity<ReceiptChartDelegate> implements View.OnClickListener{

    private TimePickerView pvTime;
    /**
     * The date last shown in the title. Each fetch reads it at call time and sends it to the
     * server.
     */
    private String date;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        this.date = DateUtils.getCurrentDate();
        mView.getmTitleDate().setText(date);
        // The picker is built here so that pvTime exists before onClick can show it.
        initPickerTime();
        requestChartData();
    }

    private void initPickerTime() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The pattern zero-pads month and day, so month 3 is sent as 03.
                ReceiptChartActivity.this.date = simpleDateFormat.format(date);
                mView.getmTitleDate().setText(ReceiptChartActivity.this.date);
                requestChartData();
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF")).build();

    }

    private void requestChartData() {
        // A failure only shows the error message. The title keeps the newly picked date while the
        // figures from the previous fetch stay on screen.
        retrofitHelper.subscribe(service.getAmountChart(HttpMap.comeChartData(date)), new SubscriberInterface<AmountChartBean>() {
            @Override
            public void onNext(AmountChartBean amountChartBean) {
                mView.setTextCount(amountChartBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<AmountChartBean>>(){}.getType());
    }

    @Override
    public void onClick(View v) {
        // Only the title date view is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()){
            case R.id.title_date://选择日期
                pvTime.show();
                break;
        }
    }

}
