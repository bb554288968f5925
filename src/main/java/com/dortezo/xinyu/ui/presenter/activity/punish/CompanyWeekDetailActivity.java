/*
 * Shows periodic fee details across five status tabs and lets the user narrow them to a start and
 * end time. initData reads the mode, config id and optional preset times from the intent and picks
 * the title. It fills the two time fields, builds the pager and then wires one shared time picker
 * to both fields. Each confirmed pick updates the matching field and broadcasts the current start
 * and end under BROCAST_WEEK_DETAIL. This activity never queries the data itself.
 */
package com.dortezo.xinyu.ui.presenter.activity.punish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.WeekDetailFragment;
import com.dortezo.xinyu.ui.view.activity.punish.CompanyWeekDetailDelagate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyWeekDetailActivity extends BaseActivity<CompanyWeekDetailDelagate> {
    /**
     * Both come from the launching intent and default to 0. They are passed unchanged to every tab
     * fragment. An isCompanyDetail of 1 selects the department title and any other value the
     * enterprise title.
     */
    private int collectConfigId,isCompanyDetail;
    /**
     * The list order must match the tab titles added in initTabTitile, because the pager pairs
     * page i with tab i.
     */
    private List<Fragment> mFragmentList ;
    private ApprovePagerAdapter pagerAdapter;
    private TimePickerView pvTime;
    /**
     * These hold the current filter bounds in "yyyy-MM-dd HH:mm" form once picked. Either may stay
     * null when it is neither passed in nor picked.
     */
    private String startTime,endTime;
    /** true为结束时间*/
    private boolean isTimeType;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {
        isCompanyDetail = getIntent().getIntExtra("isCompanyDetail",0);
        collectConfigId = getIntent().getIntExtra("collectConfigId",0);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        if(isCompanyDetail==1)
            mView.getTitleView().setTitleText("部门周期性收款明细");
        else
            mView.getTitleView().setTitleText("企业周期性收款明细");
        // Only preset times are written and switched to the dark text colour. Empty fields keep
        // whatever the layout gives them.
        if(!TextUtils.isEmpty(startTime)){
            mView.getStartTime().setText(startTime);
            mView.getStartTime().setTextColor(Color.parseColor("#2c2c2c"));
        }
        if(!TextUtils.isEmpty(endTime)){
            mView.getEndTime().setText(endTime);
            mView.getEndTime().setTextColor(Color.parseColor("#2c2c2c"));
        }
        initTabView();
        addListener();
    }

    private void initTabView(){
        // Titles are added before the adapter is attached, and the five fragments built next must
        // line up with them one to one.
        initTabTitile();
        initFragment();
        pagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(),mFragmentList,this);
        mView.getPageColl().setAdapter(pagerAdapter);
        mView.getPageColl().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getTabColl().getTabLayout()));
        mView.getTabColl().setupWithViewPager(mView.getPageColl());
        mView.getPageColl().setOffscreenPageLimit(0);
    }

    private void initTabTitile() {
        mView.getTabColl().addTab(getResources().getString(R.string.all_detail));
        mView.getTabColl().addTab(getResources().getString(R.string.nopay_detail));
        mView.getTabColl().addTab(getResources().getString(R.string.yespay_detail));
        mView.getTabColl().addTab(getResources().getString(R.string.yes_return));
        mView.getTabColl().addTab(getResources().getString(R.string.yes_less));
    }
    private void initFragment(){
        mFragmentList = new ArrayList<>();
        // The first argument is the per-tab status code: -1 for the first tab, then 0 through 3
        // for the following tabs in title order.
        mFragmentList.add(WeekDetailFragment.getWeekDetail(-1,isCompanyDetail,collectConfigId));
        mFragmentList.add(WeekDetailFragment.getWeekDetail(0,isCompanyDetail,collectConfigId));
        mFragmentList.add(WeekDetailFragment.getWeekDetail(1,isCompanyDetail,collectConfigId));
        mFragmentList.add(WeekDetailFragment.getWeekDetail(2,isCompanyDetail,collectConfigId));
        mFragmentList.add(WeekDetailFragment.getWeekDetail(3,isCompanyDetail,collectConfigId));
    }

    private void addListener() {
        // One picker serves both fields. The click handlers set isTimeType before showing it, and
        // onTimeSelect reads that flag to decide which bound to overwrite.
        pvTime = new TimePickerBuilder(CompanyWeekDetailActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                if(isTimeType){
                    endTime = time;
                    mView.getEndTime().setText(time);
                    mView.getEndTime().setTextColor(Color.parseColor("#2c2c2c"));
                }else {
                    startTime = time;
                    mView.getStartTime().setText(time);
                    mView.getStartTime().setTextColor(Color.parseColor("#2c2c2c"));
                }
                // Every pick sends both bounds, so receivers also get the untouched one, which may
                // still be null.
                sendWeekDetailData();
            }
        }).setSubmitColor(Color.parseColor("#2AD1B7"))
                .setCancelColor(Color.parseColor("#2AD1B7"))
                .setType(new boolean[]{true, true, true, true, true, false}).build();

        mView.getStartTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must be set before show(), because the shared callback relies on it to
                // route the chosen date to the start field.
                isTimeType = false;
                pvTime.setDate(DateUtil.getDateString(startTime));
                pvTime.show();
            }
        });
        mView.getEndTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimeType = true;
                pvTime.setDate(DateUtil.getDateString(endTime));
                pvTime.show();
            }
        });
    }

    /**
     * Receivers of this action get the range only through these two extras.
     */
    private void sendWeekDetailData(){
        Intent intent = new Intent(BrocastConstant.BROCAST_WEEK_DETAIL);
        intent.putExtra("startTime",startTime);
        intent.putExtra("endTime",endTime);
        sendBroadcast(intent);
    }
}
