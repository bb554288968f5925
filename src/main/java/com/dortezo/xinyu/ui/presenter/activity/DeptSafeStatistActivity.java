/*
 * Shows one department's safety-report figures for a single date: a summary line of four counts
 * above four tabs, each a SafeReportFragment page for one report category. Department, date and
 * search text live in fields here. Changing the date or picking a department reloads the summary
 * through requestTotalUser and pushes the new values to the visible page through
 * selectFragmentData; other pages get them when swiped to. DeptSelectUtil supplies the department
 * drop-down, and getChildData feeds it the child departments of whatever departmentId holds at
 * call time.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.SafeSumBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.SafeReportFragment;
import com.dortezo.xinyu.ui.view.activity.DeptSafeStatistDelegate;
import com.dortezo.xinyu.util.DeptSelectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeptSafeStatistActivity extends BaseActivity<DeptSafeStatistDelegate> {
    /**
     * Tab titles and pages share indices 0 to 3, and selectFragmentData looks a page up by the
     * pager's position.
     */
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private ApprovePagerAdapter approvePagerAdapter;
    private String attendanceDay; //考勤日期
    private TimePickerView pvTime;
    /**
     * Department used by every request and pushed to the pages; it is "" when the intent gives
     * none.
     */
    private String departmentId;
    /**
     * 1 hides the department label, so the user cannot open the department drop-down.
     */
    private int hasDept = 0;
    private final DeptSelectUtil deptSelectUtil = new DeptSelectUtil();
    /**
     * Starting department from the intent, never reassigned here; the picker is always built and
     * refreshed around it rather than around the current selection.
     */
    private String localDepartId;
    private String deptName;
    private String nickname; //搜索框的值

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    /**
     * initData must run first, because initFragment passes attendanceDay and departmentId to each
     * page.
     */
    private void initView() {
        initData();
        initTabTitile();
        initFragment();
        approvePagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList, this);
        mView.getmPager().setAdapter(approvePagerAdapter);
        mView.getmPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getmTabLayout().getTabLayout()));
        mView.getmTabLayout().setupWithViewPager(mView.getmPager());

        addListener();
    }

    /**
     * 添加事件
     */
    private void addListener() {
        mView.getSafe_date().setOnClickListener(v -> pvTime.show());

        mView.getSafe_dept().setOnClickListener(v -> deptSelectUtil.deptPopwindow().showAsDropDown(mView.getRl_total()));

        deptSelectUtil.setOnSelectItemClickListener(new DeptSelectUtil.OnSelectItemClickListener() {
            public void onSelectItem(String departName, String departId) {
                // An empty name keeps the old label, but departmentId still takes the new ID.
                if (!TextUtils.isEmpty(departName)) mView.getSafe_dept().setText(departName);
                departmentId = departId;
                requestTotalUser();

                // Only the visible page is told, and isRequest true asks it to reload with the new
                // department.
                int currentItem = mView.getmPager().getCurrentItem();
                selectFragmentData(currentItem, true);
            }

            public void onSelectTitle(String departId) {
                // Tapping a title only loads that department's children into the picker. departmentId
                // is restored afterwards, so later total and tab requests keep the shown department.
                String shownDepartId = departmentId;
                departmentId = departId;
                getChildData();
                // getChildData builds its request parameters from departmentId before it returns,
                // so swapping the value back right away still sends the tapped ID.
                departmentId = shownDepartId;
            }
        });

        // The button click and the keyboard search key both re-send the search text to the current
        // page with isRequest true.
        mView.getSearch_click().setOnClickListener(v -> {
            int currentItem = mView.getmPager().getCurrentItem();
            selectFragmentData(currentItem, true);
        });

        mView.getSearchContent().setOnEditorActionListener((v, actionId, event) -> {
            // 键盘搜索按钮
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                int currentItem = mView.getmPager().getCurrentItem();
                selectFragmentData(currentItem, true);
                return true;
            }
            return false;
        });

        mView.getmPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping passes false, which hands the page the current date, department and
                // search text without asking for a reload.
                selectFragmentData(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    private void selectFragmentData(int position, boolean isRequest) {
        // The cast holds because initFragment fills every slot with a SafeReportFragment.
        SafeReportFragment fragment = (SafeReportFragment) mFragmentList.get(position);
        // The search text is read fresh on each call and trimmed, so the page always gets what is
        // typed now.
        nickname = mView.getSearchContent().getText().toString().trim();
        fragment.postMessage(attendanceDay, departmentId, nickname, isRequest);
    }

    private void initData() {
        hasDept = getIntent().getIntExtra("hasDept", 0);
        // A missing or empty deptId becomes "", which is also the starting value of localDepartId.
        departmentId = TextUtils.isEmpty(getIntent().getStringExtra("deptId")) ? "" : getIntent().getStringExtra("deptId");
        localDepartId = departmentId;
        // Falls back to the user's organization name when the intent has no deptName.
        deptName = TextUtils.isEmpty(getIntent().getStringExtra("deptName")) ? UserSession.getOrganizationName() : getIntent().getStringExtra("deptName");
        if (!TextUtils.isEmpty(deptName)) mView.getSafe_dept().setText(deptName);
        mView.getSafe_dept().setVisibility(hasDept == 1 ? View.GONE : View.VISIBLE);

        // attendDay is shown and sent as given; no default date is applied here.
        attendanceDay = getIntent().getStringExtra("attendDay");
        mView.getSafe_date().setText(attendanceDay);

        initPickTime();

        // The picker is seeded with the starting department before the first summary and
        // child-list requests go out.
        deptSelectUtil.initPopAddressView(localDepartId, deptName);
        requestTotalUser();

        getChildData();
    }

    /**
     * 初始化时间选择器
     */
    private void initPickTime() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                attendanceDay = sdf.format(date);
                mView.getSafe_date().setText(attendanceDay);
                // A new date refreshes both the summary and the visible page; the other pages pick
                // it up when selected.
                requestTotalUser();

                int currentItem = mView.getmPager().getCurrentItem();
                selectFragmentData(currentItem, true);
            }

        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF")).build();
    }

    private void initTabTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.report_fill));
        mTitleList.add(getResources().getString(R.string.report_no));
        mTitleList.add(getResources().getString(R.string.report_yes));
        mTitleList.add(getResources().getString(R.string.report_error));

        // Tabs are added in list order, which matches the page order in initFragment.
        for (String s : mTitleList) mView.getmTabLayout().addTab(s);
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Page types 0 to 3 follow the title order report_fill, report_no, report_yes,
        // report_error.
        mFragmentList.add(SafeReportFragment.newInstance(0, attendanceDay, departmentId));
        mFragmentList.add(SafeReportFragment.newInstance(1, attendanceDay, departmentId));
        mFragmentList.add(SafeReportFragment.newInstance(2, attendanceDay, departmentId));
        mFragmentList.add(SafeReportFragment.newInstance(3, attendanceDay, departmentId));
    }

    /**
     * 获得部门子节点数据
     */
    private void getChildData() {
        // Lists the departments under the company and departmentId. The result always goes to the
        // picker paired with the starting department and name, not the current selection.
        retrofitHelper.subscribe(this, false,
                service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(), departmentId)),
                new SubscriberInterface<List<DeptBean>>() {
                    @Override
                    public void onNext(List<DeptBean> deptBeans) {
                        deptSelectUtil.updateData(deptBeans, localDepartId, deptName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures show an alert with the exception message.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<DeptBean>>>() {
                }.getType());
    }

    private void requestTotalUser() {
        retrofitHelper.subscribe(this, false,
                service.getSafeStatistics(HttpMap.putSafeStatist(departmentId, attendanceDay)),
                new SubscriberInterface<SafeSumBean>() {
                    @Override
                    public void onNext(SafeSumBean bean) {
                        updateSumBean(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<SafeSumBean>>() {
                }.getType());
    }

    private void updateSumBean(SafeSumBean bean) {
        // A null body leaves the four labels showing their previous values.
        if (bean == null) return;
        mView.getSubmit_user().setText("缴纳人数：" + bean.getPayTotalSumUser() + "人");
        mView.getNoreport_user().setText("未报备：" + bean.getNotSafeTotalSum() + "人");
        mView.getAlreport_user().setText("已报备：" + bean.getSafeTotalSum() + "人");
        mView.getError_user().setText("报备异常：" + bean.getErrorSafeTotalSum() + "人");
    }
}
