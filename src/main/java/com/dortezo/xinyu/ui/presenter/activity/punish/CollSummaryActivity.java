/*
 * Shows collected-payment summaries in three tabs: all records, status "0" and status "1". Each
 * tab is a SummaryListFragment built with that status. One time picker is shared by the start and
 * end fields, and isTimeType tells its callback which field the chosen time fills. Every pick
 * stores the time, updates that field and broadcasts both bounds under BROCAST_COLLECT_LIST, so
 * the lists receive the filter by broadcast rather than through direct calls.
 */
package com.dortezo.xinyu.ui.presenter.activity.punish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.SummaryListFragment;
import com.dortezo.xinyu.ui.view.activity.punish.CollSummaryDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收款汇总
 */

public class CollSummaryActivity extends BaseActivity<CollSummaryDelegate> {

    private ApprovePagerAdapter pagerAdapter;
    private List<Fragment> mFragmentList;
    private TimePickerView pvTime;
    /**
     * False while the start field is being edited and true for the end field. The field's click
     * handler sets it before the picker opens.
     */
    private boolean isTimeType;
    /**
     * Both bounds stay null until they are picked, so a broadcast can carry only one of them.
     */
    private String startTime;
    private String endTime;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initTabView();
        addListener();
    }

    private void initTabView() {
        initTabTitile();
        // Fragment order must match the tab titles added just above: all, then status 0, then
        // status 1.
        initFragment();
        pagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList, this);
        mView.getPageColl().setAdapter(pagerAdapter);
        mView.getPageColl().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getTabColl().getTabLayout()));
        mView.getTabColl().setupWithViewPager(mView.getPageColl());
        mView.getPageColl().setOffscreenPageLimit(0);
    }

    private void initTabTitile() {
        mView.getTabColl().addTab(getResources().getString(R.string.all_get));
        mView.getTabColl().addTab(getResources().getString(R.string.no_get));
        mView.getTabColl().addTab(getResources().getString(R.string.yes_get));
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(SummaryListFragment.getSummaryFragment(null));
        mFragmentList.add(SummaryListFragment.getSummaryFragment(String.valueOf(0)));
        mFragmentList.add(SummaryListFragment.getSummaryFragment(String.valueOf(1)));
    }

    private void addListener() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Times are kept to the minute, matching the picker's setType below, which shows
                // year through minute and hides seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dataTime = sdf.format(date);
                if (isTimeType) {
                    endTime = dataTime;
                    mView.getEndTime().setText(dataTime);
                    mView.getEndTime().setTextColor(Color.parseColor("#2c2c2c"));
                } else {
                    startTime = dataTime;
                    mView.getStartTime().setText(dataTime);
                    mView.getStartTime().setTextColor(Color.parseColor("#2c2c2c"));
                }
                // The broadcast goes out after every single pick, so choosing only a start time
                // already sends it with endTime still null.
                sendSummaryData();
            }
        }).setSubmitColor(Color.parseColor("#2AD1B7"))
                .setCancelColor(Color.parseColor("#2AD1B7"))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        mView.getStartTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimeType = false;
                // The picker is preset from the stored start time, passed through
                // DateUtil.getDateString, so reopening it starts from the last choice.
                pvTime.setDate(DateUtil.getDateString(startTime));
                pvTime.show();
            }
        });
        mView.getEndTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimeType = true;
                // The same picker instance is reused here; only the flag and the preset date
                // differ from the start field.
                pvTime.setDate(DateUtil.getDateString(endTime));
                pvTime.show();
            }
        });
    }

    private void sendSummaryData() {
        // Extras go under "startTime" and "endTime", and receivers of this action must read these
        // same keys.
        Intent intent = new Intent(BrocastConstant.BROCAST_COLLECT_LIST);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        sendBroadcast(intent);
    }
}
