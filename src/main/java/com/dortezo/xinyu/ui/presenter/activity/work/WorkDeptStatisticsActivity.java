/*
 * Shows department attendance statistics: three tabs, each backed by a WorkDeptStatisticsFragment,
 * carry headline counts, while a time picker and a department popup set the filter. On creation
 * the intent seeds the time range and department, then one request fetches the counts and another
 * fetches child departments for the popup. The popup walks down the department tree with a
 * breadcrumb row, and only its confirm button commits the choice to listDeptId. Each time or
 * department change sends a "statistics" broadcast with the department and range, then re-requests
 * the counts so the tab headers follow the same filter.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.core.bean.StatisticsCountBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.ui.adapter.TicketCountPagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.WorkDeptStatisticsFragment;
import com.dortezo.xinyu.ui.view.activity.work.WorkDeptStatisticsDelegate;
import com.dortezo.xinyu.util.TabLayoutHelp;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 部门统计
 */

public class WorkDeptStatisticsActivity extends BaseActivity<WorkDeptStatisticsDelegate> implements View.OnClickListener {
    private List<String> mTitleList;//tab标题
    private List<Fragment> mFragmentList;
    private TicketCountPagerAdapter countPagerAdapter;
    /**
     * Three counts in the order total, used, unused; index i feeds the count text of tab i.
     */
    private List<String> mCountList;//筛选部门的统计情况
    /**
     * Count views of the custom tab headers, filled by setBeanTitle; null until the first count
     * response, so earlier updates are skipped.
     */
    private List<TextView> mCountText;
    private TimePickerView pvTime;
    private DeptPopViewAdapter pickerAdapter;
    private TestPopupWindow popupWindow;
    private RecyclerView mRecyTitle, mRvList;
    private String departmentId, startTime, endTime, deptName, localDepartId;
    private int CLICK_POSITION;//0:开始时间；1:结束时间；
    private HorTitleAdapter titleAdapter;
    /**
     * Depth of the level being browsed in the popup; root is 0, and onSelectClick and the
     * breadcrumb click keep it equal to the index of the last entry in titleBeans.
     */
    private int cusPosition;//目前数据所在的部门
    private String cusDeptName;
    private String listDeptId;
    /**
     * True until the first count response, which takes the time range from the server and builds
     * the tab headers.
     */
    private boolean isFirst = true;
    /**
     * Passed unchanged to every fragment.
     */
    private final String isContain = "1";
    /**
     * Breadcrumb entries for the popup, root first, each holding its own index as position.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();
    /**
     * Rows shown in the popup list, cleared and rebuilt on each non-empty child-department
     * response.
     */
    private final List<DeptBean> beanListAdd = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // getIntentData must run first because initTabView hands departmentId and the times to the
        // fragments and initPopAddressView seeds the breadcrumb from departmentId;
        // initPopAddressView must precede getChildData, whose response writes into pickerAdapter
        // and titleAdapter.
        getIntentData();
        initTabView();
        addListener();
        initPopAddressView();
        getData();
        getChildData();
    }

    private void getIntentData() {

        // A blank extra leaves the time empty, and that empty value is what the first count
        // request sends.
        if (StringUtils.isBlankOrNull(getIntent().getStringExtra("startTime"))) {
            startTime = "";
        } else {
            startTime = getIntent().getStringExtra("startTime");
            mView.getTime().setText(startTime);
        }

        if (StringUtils.isBlankOrNull(getIntent().getStringExtra("endTime"))) {
            endTime = "";
        } else {
            endTime = getIntent().getStringExtra("endTime");
            mView.getEnd_time().setText(endTime);
        }

        // With no departmentId extra, the user's own organization is the root; localDepartId keeps
        // that root while departmentId changes with picker choices, and listDeptId, which counts
        // and broadcasts use, takes it on confirm.
        departmentId = TextUtils.isEmpty(getIntent().getStringExtra("departmentId")) ? UserSession.getOrganizationId() : getIntent().getStringExtra("departmentId");
        localDepartId = departmentId;
        listDeptId = departmentId;
        if (StringUtils.isBlankOrNull(getIntent().getStringExtra("departmentId"))) {
            mView.getDepartment().setText(UserSession.getOrganizationName());
            deptName = UserSession.getOrganizationName();
        } else {
            mView.getDepartment().setText(getIntent().getStringExtra("departName"));
            deptName = getIntent().getStringExtra("departName");
        }

    }

    private void addListener() {

        // One picker serves both time fields; CLICK_POSITION, set in onClick just before show,
        // decides which field receives the chosen date.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                WorkDeptStatisticsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Minute precision, matching setType below, which shows year through
                        // minute and hides seconds.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        if (CLICK_POSITION == 0) {
                            startTime = sdf.format(date);
                            mView.getTime().setText(startTime);
                        } else {
                            endTime = sdf.format(date);
                            mView.getEnd_time().setText(endTime);
                        }
                        // The broadcast carries listDeptId, the last confirmed department, not a
                        // row merely highlighted in the popup.
                        Intent intent = new Intent("statistics");
                        intent.putExtra("departmentId", listDeptId);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        sendBroadcast(intent);
                    }
                });
                // Re-requests the headline counts with the new range.
                getData();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }


    private void getData() {
        // The TypeToken keeps the generic BaseBean<StatisticsCountBean> type so the response can
        // be parsed.
        Type type = new TypeToken<BaseBean<StatisticsCountBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, service.csStatisticsCount(HttpMap.statisticsCount(UserSession.getCompanyId(), startTime, endTime, listDeptId)),
                new SubscriberInterface<StatisticsCountBean>() {
                    @Override
                    public void onNext(StatisticsCountBean bean) {
                        mCountList = new ArrayList<>();
                        mCountList.add(bean.getTotalNum() + "");
                        mCountList.add(bean.getTotalUsed() + "");
                        mCountList.add(bean.getTotalUnUse() + "");
                        // The first response overwrites the times even when the intent supplied
                        // them, and builds the tab headers; later responses only rewrite the count
                        // texts.
                        if (isFirst) {
                            startTime = bean.getStartTime();
                            endTime = bean.getEndTime();
                            mView.getTime().setText(startTime);
                            mView.getEnd_time().setText(endTime);
                            setBeanTitle();
                            isFirst = false;
                        } else {
                            // Skips the update when setBeanTitle has not yet built the header
                            // views.
                            if (mCountText == null || mCountText.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < mCountText.size(); i++) {
                                mCountText.get(i).setText(mCountList.get(i));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, type);
    }

    private void initTabView() {
        // Titles, fragments and counts line up by index, so adding a tab means adding to all three
        // lists.
        mTitleList = new ArrayList<>();
        mTitleList.add("全部");//全部
        mTitleList.add("领取考勤编号人数");//领取考勤编号人数
        mTitleList.add("登记次数");//登记次数
        for (String title : mTitleList) {
            mView.getmTabLayout().addTab(mView.getmTabLayout().newTab().setText(title));
        }
        TabLayoutHelp.reflex(mView.getmTabLayout());
        mFragmentList = new ArrayList<>();
        // Fragments get the filter values held at creation time.
        mFragmentList.add(new WorkDeptStatisticsFragment(0, departmentId, startTime, endTime, isContain));
        mFragmentList.add(new WorkDeptStatisticsFragment(1, departmentId, startTime, endTime, isContain));
        mFragmentList.add(new WorkDeptStatisticsFragment(2, departmentId, startTime, endTime, isContain));
        countPagerAdapter = new TicketCountPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList, this);
        mView.getmViewPager().setAdapter(countPagerAdapter);
        mView.getmTabLayout().setupWithViewPager(mView.getmViewPager());
        // With three pages, a limit of 3 keeps every fragment alive while swiping.
        mView.getmViewPager().setOffscreenPageLimit(3);
        mView.getmTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Until setBeanTitle sets custom views, getCustomView returns null; the exception
                // is swallowed and the styles stay unchanged.
                try {
                    View view1 = tab.getCustomView();
                    TextView title = (TextView) view1.findViewById(R.id.tab_title_text);
                    TextView count = (TextView) view1.findViewById(R.id.tab_title_count);
                    title.setTextColor(getResources().getColor(R.color.themeColor));
                    count.setTextColor(getResources().getColor(R.color.themeColor));
                } catch (Exception e) {

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    View view1 = tab.getCustomView();
                    TextView title = (TextView) view1.findViewById(R.id.tab_title_text);
                    TextView count = (TextView) view1.findViewById(R.id.tab_title_count);
                    title.setTextColor(getResources().getColor(R.color.msg_text));
                    count.setTextColor(getResources().getColor(R.color.msg_text));
                } catch (Exception e) {

                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setBeanTitle() {
        mCountText = new ArrayList<>();
        // Runs once, on the first count response, and needs mCountList to hold one entry per tab.
        for (int i = 0; i < mView.getmTabLayout().getTabCount(); i++) {//设置tab自定义视图
            View view = countPagerAdapter.getTabView(i);
            TextView title = (TextView) view.findViewById(R.id.tab_title_text);
            TextView text = (TextView) view.findViewById(R.id.tab_title_count);
            text.setText(mCountList.get(i));
            mCountText.add(text);
            text.setVisibility(View.VISIBLE);
            // Tab 0 starts selected, so it alone gets the theme color.
            if (i == 0) {
                title.setTextColor(getResources().getColor(R.color.themeColor));
                text.setTextColor(getResources().getColor(R.color.themeColor));
            } else {
                title.setTextColor(getResources().getColor(R.color.msg_text));
                text.setTextColor(getResources().getColor(R.color.msg_text));
            }
            // The custom view is what the selection listener searches for tab_title_text and
            // tab_title_count.
            mView.getmTabLayout().getTabAt(i).setCustomView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.time) {
            CLICK_POSITION = 0;
            // Seeds the picker with the current start time before showing it.
            pvTime.setDate(DateUtil.getDateString(startTime));
            //点击弹出选择器
            pvTime.show();

        } else if (i == R.id.end_time) {
            CLICK_POSITION = 1;
            pvTime.setDate(DateUtil.getDateString(endTime));
            //点击弹出选择器
            pvTime.show();
        } else if (i == R.id.department) {
            showAddressPickerPop();
        }
    }

    /**
     * 获取子部门数据
     */
    private void getChildData() {
        Type type = new TypeToken<BaseBean<List<DeptBean>>>() {
        }.getType();
        // Lists the children of departmentId, the level being browsed, not the confirmed
        // listDeptId.
        retrofitHelper.subscribe(this, false, service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(), departmentId)),
                new SubscriberInterface<List<DeptBean>>() {
                    @Override
                    public void onNext(List<DeptBean> beanList) {
                        if (beanList == null || beanList.size() == 0) {
                            // An empty level undoes the breadcrumb entry onSelectClick pushed
                            // before the request, so the popup stays on the parent; at the root
                            // nothing is removed. Example: titles [A,B], cusPosition 1, B has no
                            // children, so cusPosition becomes 0 and titles [A].
                            if (cusPosition > 0) {
                                cusPosition -= 1;
                                titleBeans.remove(titleBeans.size() - 1);
                            }
                            alert("没有更多部门了");
                        } else {
                            if (beanList == null || beanList.size() == 0 || TextUtils.isEmpty(departmentId)) {
                                titleBeans.remove(titleBeans.size() - 1);
                            } else {
                                beanListAdd.clear();
                                // Only at the root level is the root itself listed first so it can
                                // be confirmed; parseInt requires department ids to be numeric.
                                if (localDepartId.equals(departmentId)) {
                                    beanListAdd.add(new DeptBean(Integer.parseInt(departmentId), deptName));
                                }
                                beanListAdd.addAll(beanList);
                                pickerAdapter.setNewData(beanListAdd);
                                titleAdapter.setSelectData(cusPosition, titleBeans);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, type);
    }

    private void initPopAddressView() {
        popupWindow = new TestPopupWindow(WorkDeptStatisticsActivity.this);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        mRecyTitle = popupWindow.getmRecyTitle();
        mRvList = popupWindow.getmRvList();
        pickerAdapter = new DeptPopViewAdapter(R.layout.dept_item_layout);
        mRvList.setAdapter(pickerAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        pickerAdapter.bindToRecyclerView(mRvList);
        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(manager1);
        // The root becomes breadcrumb entry 0; with an empty departmentId the breadcrumb starts
        // empty.
        if (!TextUtils.isEmpty(departmentId)) {
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), deptName, 0));
            titleAdapter.setSelectData(cusPosition, titleBeans);
        }
        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int partId, String itemName, int position) {
                // Tapping a row only marks it as the pending choice; nothing is fetched or
                // committed until confirm.
                departmentId = partId + "";
                cusDeptName = itemName;
                pickerAdapter.setChangeSelect(position);
            }

            @Override
            public void onSelectClick(int partId, String itemName) {
                // The root row appears only at the root level, so drilling into it would reload
                // the same list.
                if (partId == Integer.parseInt(localDepartId)) {
                    alert("没有更多部门了");
                } else {
                    if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(departmentId)) {
                        departmentId = partId + "";
                        cusDeptName = itemName;
                        // The new entry's position equals its index in titleBeans.
                        cusPosition += 1;
                        titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), cusDeptName, cusPosition));
                    }
                    getChildData();
                }

            }
        });
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Jumps back to the tapped level, dropping deeper entries so the last index equals
                // cusPosition. Example: [A,B,C] and a tap on B give cusPosition 1 and [A,B], then
                // B's children load.
                HorTitleBean titleBean = titleBeans.get(position);
                departmentId = titleBean.getPartId() + "";
                cusPosition = titleBean.getPosition();
                cusDeptName = titleBean.getItemName();
                while (titleBeans.size() - 1 > cusPosition) {
                    titleBeans.remove(titleBeans.size() - 1);
                }
                getChildData();
            }
        });
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                // If no row or title was picked, the department label keeps its previous text while
                // the broadcast still sends the current departmentId.
                listDeptId = departmentId;
                if (!TextUtils.isEmpty(cusDeptName)) {
                    mView.getDepartment().setText(cusDeptName);
                }

                // Here departmentId equals the just-set listDeptId, so this matches what the time
                // picker broadcasts.
                Intent intent = new Intent("statistics");
                intent.putExtra("departmentId", departmentId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                sendBroadcast(intent);
                getData();
            }
        });
    }

    private void showAddressPickerPop() {
        // Anchors the popup below the tab bar.
        popupWindow.showAsDropDown(mView.getmTabLayout());
    }
}
