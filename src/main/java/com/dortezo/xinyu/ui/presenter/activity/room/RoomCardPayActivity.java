/*
 * Shows a two-tab pager (pay and my pays) under a shared day selector and search box, and
 * broadcasts each filter change to the tab fragments. initContent fills the pager and creates the
 * date picker, initTab links the tab strip to the pager, and setOnListener wires the title button,
 * the previous/next day buttons, the picker and both search triggers. The date field holds the
 * selected day as text; every date change rewrites it, shows it and posts a sticky
 * RoomCardPostBean of type 1, while searches post type 2 with the trimmed key. onNewIntent and
 * onActivityResult can switch the pager to its second tab.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.RoomCardPostBean;
import com.dortezo.xinyu.ui.adapter.ContentPagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.MyCardPayFragment;
import com.dortezo.xinyu.ui.presenter.fragment.RoomCardPayFragment;
import com.dortezo.xinyu.ui.view.activity.room.RoomCardPayDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类  名: RoomCardPayActivity
 * 类描述: 买单页面，包含买单和我的买单
 */
public class RoomCardPayActivity extends BaseActivity<RoomCardPayDelegate> {
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Read only in onNewIntent from the "isStart" extra; when true the pager jumps to the second
     * tab.
     */
    private boolean isStart;//默认不是从支付进来
    /**
     * The day buttons parse this text with DateUtils.formatData and the picker writes it as
     * yyyy-MM-dd, so both paths expect the same text layout.
     */
    private String date;//当前日期
    //时间选择器
    private TimePickerView pvTime;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initContent runs before initTab, so the pager already has its adapter when
        // setupWithViewPager links the tabs and takes their titles from it.
        initContent();
        initTab();
        setOnListener();
    }
    private void initTab() {
        mView.getmTabTl().setTabMode(TabLayout.MODE_SCROLLABLE);
        mView.getmTabTl().setTabTextColors(ContextCompat.getColor(this, R.color.msg_text), ContextCompat.getColor(this, R.color.sel_tab));
        mView.getmTabTl().setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.sel_tab));
        ViewCompat.setElevation(mView.getmTabTl(), 10);
        mView.getmTabTl().setupWithViewPager(mView.getmContentVp());
    }

    /**
     * 初始化ContentViewPager数据
     */
    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("买单");
        tabIndicators.add("我的买单");
        tabFragments = new ArrayList<>();
        // Titles and fragments are paired by index, and setCurrentItem(1) elsewhere relies on
        // index 1 being the second tab.
        tabFragments.add(0, new RoomCardPayFragment());
        tabFragments.add(1, new MyCardPayFragment());
        contentAdapter = new ContentPagerAdapter(tabIndicators, tabFragments, getSupportFragmentManager());
        mView.getmContentVp().setAdapter(contentAdapter);
        // The picker is built once here and reused; the select-date click only shows it.
        initPickerDate();
    }
    /**
     * 日期选择
     */
    private void initPickerDate() {
        date = DateUtils.getCurrentDateSpec();
        mView.getSelect_date().setText(date);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                hideInput();
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(date);
                // The outer field is named explicitly because the callback parameter date shadows
                // it.
                RoomCardPayActivity.this.date=currentDate;
                mView.getSelect_date().setText(currentDate);
                //通知子页面更新数据
                EventBus.getDefault().postSticky(new RoomCardPostBean(currentDate, 1));
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#3D71FF"))//取消按钮文字颜色
                .build();
    }
    private void setOnListener() {
        mView.getTitleView().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toDeleteRoomCard(RoomCardPayActivity.this);
            }
        });
        //上一天
        mView.getFront_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideInput();
                    // On ParseException the catch only logs, so date keeps its old value and that
                    // same day is still shown and posted again.
                    date = DateUtils.operaFrontDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                //通知子页面更新数据
                EventBus.getDefault().postSticky(new RoomCardPostBean(date, 1));
            }
        });
        //下一天
        mView.getBehind_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideInput();
                    date = DateUtils.operaBehindDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                //通知子页面更新数据
                EventBus.getDefault().postSticky(new RoomCardPostBean(date, 1));
            }
        });
        //选择日期
        mView.getSelect_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                // The isShowing check stops a second tap from opening the picker again while it is
                // open.
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show();
                }
            }
        });
        //搜索
        mView.getSearchContent().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput();
                    String searchKey=mView.getSearchContent().getText().toString().trim();
                    //通知子页面更新数据
                    EventBus.getDefault().postSticky(new RoomCardPostBean(searchKey, 2));
                    // Returning true consumes the search action; any other action returns false
                    // and gets the default editor handling.
                    return true;
                }
                return false;
            }
        });
        // Tapping the search text does the same as the keyboard search action, so both paths post
        // an identical event.
        mView.getSearch_text().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                String searchKey=mView.getSearchContent().getText().toString().trim();
                //通知子页面更新数据
                EventBus.getDefault().postSticky(new RoomCardPostBean(searchKey, 2));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without the extra reads as false and leaves the current tab unchanged.
        isStart = intent.getBooleanExtra("isStart", false);
        if (isStart) {
            //跳到我的买单
            mView.getmContentVp().setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK opens the second tab; RoomCollectionCodeActivity
        // returns RESULT_OK from both its back button and its title's left button.
        if(requestCode==1000&&resultCode==RESULT_OK){
            mView.getmContentVp().setCurrentItem(1);
        }
    }
}
