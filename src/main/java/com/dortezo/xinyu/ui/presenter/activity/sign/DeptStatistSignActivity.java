/*
 * Shows one department's attendance statistics for a single day as a paged list of people,
 * filtered by a minute value. initView fills day, organizationId and organizationName from the
 * launching intent, falling back to the session and to today, then builds the list and loads page
 * 1. The date picker, pull-to-refresh, the minute options and the custom-minute dialog each reset
 * pageNum to 1 before calling requestData; load-more increments it instead. Every request sends
 * the current day, timeLength, organizationId and page, so these fields are the shared state that
 * all handlers write and requestData reads.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dortezo.xinyu.core.bean.DeptSignBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.StatistUserAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.DeptStatistSignDelegate;
import com.dortezo.xinyu.view.UpdateNameDialog;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 部门考勤统计
 */
public class DeptStatistSignActivity extends BaseActivity<DeptStatistSignDelegate> implements View.OnClickListener{

    /**
     * Dialog for typing a custom minute value; its confirm callback sets timeLength and reloads
     * page 1.
     */
    private UpdateNameDialog nameDialog; //弹出输入框

    private TimePickerView pvTime; //时间选择器

    private StatistUserAdapter statistUserAdapter;

    /**
     * Day sent with every request and shown in the date field: either the intent's "day" string,
     * today from DateUtils, or a picker choice formatted as yyyy-MM-dd.
     */
    private String day; //日期

    /**
     * Stays 0 only when neither the intent nor the session supplies an id; it is sent unchanged in
     * that case.
     */
    private int organizationId; //部门id

    private String organizationName; //部门名称

    /**
     * Selected minute option, read only by swichMiute to choose which button to highlight and
     * which timeLength to use.
     */
    private int defaultMiu = 5; //默认5:全部 1:15分钟 2:30分钟 3:60分钟 4:自定义分钟

    /**
     * Minute value sent to the server: 15, 30 or 60 for the preset options, the dialog's number
     * for the custom option, and 0 for "all", which is also the initial value and matches the
     * default option 5.
     */
    private int timeLength; //列表传值时间

    /**
     * Page currently wanted by the list, starting at 1; requestData captures it so late responses
     * can be recognised.
     */
    private int pageNum = 1;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // initView runs first because it creates nameDialog and statistUserAdapter, which
        // addListener dereferences; the first request is therefore sent before any listener is
        // attached.
        initView();
        addListener();
    }

    private void initView(){
        // An intent without "organizationId" yields 0, which is the cue to use the session's
        // organization id.
        organizationId = getIntent().getIntExtra("organizationId", 0);

        // The session id is stored as a string, so it is parsed to int here; an empty session
        // value leaves organizationId at 0.
        if (organizationId == 0 && !TextUtils.isEmpty(UserSession.getOrganizationId()))
            organizationId = Integer.parseInt(UserSession.getOrganizationId());

        organizationName = getIntent().getStringExtra("organizationName");

        // Falls back to the session name only when the intent carries none; the label stays
        // untouched if both are empty.
        if (TextUtils.isEmpty(organizationName) && !TextUtils.isEmpty(UserSession.getOrganizationName()))
            organizationName = UserSession.getOrganizationName();

        if (!TextUtils.isEmpty(organizationName))
            mView.getOrg_name().setText(organizationName);

        day = getIntent().getStringExtra("day");

        if (TextUtils.isEmpty(day))
            day = DateUtils.getCurrentDateSpec();

        mView.getDept_date().setText(day);

        nameDialog = new UpdateNameDialog(this);

        statistUserAdapter = new StatistUserAdapter(R.layout.sign_statist_user_layout);
        statistUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_user_miute().setAdapter(statistUserAdapter);
        // Binding the adapter to the RecyclerView is what lets it host the empty view and the
        // load-more footer used in requestData.
        statistUserAdapter.bindToRecyclerView(mView.getRecy_user_miute());

        requestData();
    }

    private void addListener(){
        nameDialog.setOnUpdateListener(new UpdateNameDialog.OnUpdateListener() {
            @Override
            public void onConfirm(String content) {
                // Only input accepted by StringUtils.isNumeric is parsed as minutes; anything else
                // is ignored, so no request is sent and the previous timeLength stays.
                if (StringUtils.isNumeric(content)){
                    // Any new filter restarts paging, so page 1 replaces the list instead of being
                    // appended.
                    pageNum = 1;
                    timeLength = Integer.parseInt(content); //分钟
                    requestData();
                }
            }
        });

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The picked date replaces day in the same yyyy-MM-dd form, the field is updated,
                // and page 1 of that day is requested.
                day = sdf.format(date);
                pageNum = 1;
                mView.getDept_date().setText(day);
                //调用接口
                requestData();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .build();

        mView.getDept_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvTime != null){
                    pvTime.show();
                }
            }
        });

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestData();
                // The refresh indicator is closed right after the request is sent, not when its
                // response arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });

        statistUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances to the next page before requesting it; if that request fails, onError
                // steps pageNum back so the next scroll asks for the same page again.
                pageNum++;
                if (statistUserAdapter.isLoadMoreEnable())
                    statistUserAdapter.setEnableLoadMore(true);
                requestData();
            }
        },mView.getRecy_user_miute());
    }

    //请求数据
    private void requestData(){
        // Captures the page this request is for, so the callbacks can compare it with pageNum when
        // the response comes back.
        final int page = pageNum;
        retrofitHelper.subscribe(this, service.deptSignStatist(HttpMap.putDeptStatist(day, timeLength, organizationId, page)),
                new SubscriberInterface<DeptSignBean>(){
            @Override
            public void onNext(DeptSignBean deptSignBean) {
                // Drops a response whose page is no longer current. Example: page 2 is in flight,
                // the user refreshes and pageNum becomes 1; when page 2 arrives, 2 != 1 and
                // nothing is appended to the new list.
                if (page != pageNum)
                    return;
                // The header shows the server's total count, not the number of rows loaded so far.
                mView.getTotal_user().setText("共计" + deptSignBean.getCount() + "人");
                List<DeptSignBean.ListBean> list = deptSignBean.getList();
                // An empty or null list on page 1 clears the rows and shows the empty layout; on
                // any page it marks the end, so no further load-more is triggered.
                if (list == null || list.size() == 0){
                    if (page == 1){
                        statistUserAdapter.setNewData(null);
                        statistUserAdapter.setEmptyView(R.layout.empty_view);
                    }
                    statistUserAdapter.loadMoreEnd();
                }else{

                    // Page 1 replaces the adapter's data, and later pages are appended to it.
                    if (page == 1)
                        statistUserAdapter.setNewData(list);
                    else
                        statistUserAdapter.addData(list);
                    statistUserAdapter.loadMoreComplete();

                    // The server's hasMore flag decides whether scrolling to the bottom can
                    // request another page.
                    statistUserAdapter.setEnableLoadMore(deptSignBean.isHasMore());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a failed load-more for the still-current page is rolled back. Example:
                // pageNum 3 fails, pageNum becomes 2, and the footer shows the failure state; a
                // failed page 1 just shows the message.
                if (page > 1 && page == pageNum){
                    pageNum--;
                    statistUserAdapter.loadMoreFail();
                }
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<DeptSignBean>>(){}.getType());
    }

    //切换分钟数
    private void swichMiute(){
        // Maps the option to a minute value (1→15, 2→30, 3→60, anything else→0). Each branch gives
        // one of the five buttons the sign_miu_bg background and white text, and resets the other
        // four to statist_miu_bg with text_un_color.
        if (defaultMiu == 1){
            timeLength = 15;
            mView.getOne_miu().setBackground(getResources().getDrawable(R.drawable.sign_miu_bg));
            mView.getOne_miu().setTextColor(getResources().getColor(R.color.white));
            mView.getTwo_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getTwo_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getThree_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getThree_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFour_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFour_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFive_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFive_miu().setTextColor(getResources().getColor(R.color.text_un_color));
        }else if (defaultMiu == 2){
            timeLength = 30;
            mView.getOne_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getOne_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getTwo_miu().setBackground(getResources().getDrawable(R.drawable.sign_miu_bg));
            mView.getTwo_miu().setTextColor(getResources().getColor(R.color.white));
            mView.getThree_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getThree_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFour_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFour_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFive_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFive_miu().setTextColor(getResources().getColor(R.color.text_un_color));
        }else if (defaultMiu == 3){
            timeLength = 60;
            mView.getOne_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getOne_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getTwo_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getTwo_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getThree_miu().setBackground(getResources().getDrawable(R.drawable.sign_miu_bg));
            mView.getThree_miu().setTextColor(getResources().getColor(R.color.white));
            mView.getFour_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFour_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFive_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFive_miu().setTextColor(getResources().getColor(R.color.text_un_color));
        }else if (defaultMiu == 4){
            mView.getOne_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getOne_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getTwo_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getTwo_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getThree_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getThree_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFour_miu().setBackground(getResources().getDrawable(R.drawable.sign_miu_bg));
            mView.getFour_miu().setTextColor(getResources().getColor(R.color.white));
            mView.getFive_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFive_miu().setTextColor(getResources().getColor(R.color.text_un_color));
        }else {
            timeLength = 0;
            mView.getOne_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getOne_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getTwo_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getTwo_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getThree_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getThree_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFour_miu().setBackground(getResources().getDrawable(R.drawable.statist_miu_bg));
            mView.getFour_miu().setTextColor(getResources().getColor(R.color.text_un_color));
            mView.getFive_miu().setBackground(getResources().getDrawable(R.drawable.sign_miu_bg));
            mView.getFive_miu().setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // Each preset option resets paging, updates the highlight and timeLength, then requests;
        // the order matters because requestData reads the timeLength that swichMiute has just set.
        switch (v.getId()){
            case R.id.one_miu:
                defaultMiu = 1;
                pageNum = 1;
                swichMiute();
                requestData();
                break;
            case R.id.two_miu:
                defaultMiu = 2;
                pageNum = 1;
                swichMiute();
                requestData();
                break;
            case R.id.three_miu:
                defaultMiu = 3;
                pageNum = 1;
                swichMiute();
                requestData();
                break;
            case R.id.four_miu:
                // The custom option sends no request here; the dialog's confirm callback resets
                // pageNum and requests once a number is entered.
                defaultMiu = 4;
                swichMiute();
                // The isShowing check keeps repeated taps from reopening a dialog that is already
                // open.
                if (!nameDialog.isShowing()){
                    nameDialog.show();
                    nameDialog.setSignMiuteTitle();
                }
                break;
            case R.id.five_miu:
                defaultMiu = 5;
                pageNum = 1;
                swichMiute();
                requestData();
                break;
        }
    }
}
