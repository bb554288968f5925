/*
 * Shows ticket counts for one department, split into five status tabs, with filters for a time
 * range, a company level and a department. Each filter change sends a "statistics" broadcast with
 * the department, level and time range, then calls getData, which refetches the five counts and
 * writes them into the tab headers. The first count response is handled differently: its start and
 * end times replace the ones passed in, and it builds the custom tab views that later responses
 * only update. A popup lets the user walk the department tree through a breadcrumb row, and
 * listDeptId, the department the counts use, changes only on confirm.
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
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.core.bean.LevelNameBean;
import com.dortezo.xinyu.core.bean.StatisticsCountBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.ui.adapter.TicketCountPagerAdapter;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.TicketStatisticsDepartMentFragment;
import com.dortezo.xinyu.ui.view.activity.work.TicketStatisticsDepartmentDelegate;
import com.dortezo.xinyu.util.TabLayoutHelp;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * onClick dispatches by view id for the start time, end time, level and department views, and
 * ignores any other id.
 */
public class TicketStatisticsDepartmentActivity extends BaseActivity<TicketStatisticsDepartmentDelegate> implements View.OnClickListener {
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private TicketCountPagerAdapter countPagerAdapter;
    private List<TextView> mCountText;
    //时间选择器
    private TimePickerView pvTime;
    /**
     * Read from the intent and passed unchanged to every count request and to each fragment, so it
     * is null when the extra is absent.
     */
    private String isContain;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //点击的开始时间和结束时间
    private int CLICK_POSITION;
    /**
     * Counts in tab order (total, unused, used, the getTotalEffect value for the 已过期 tab, other),
     * rebuilt on each count response and read by index in setBeanTitle and getData.
     */
    private List<String> mCountList;
    /**
     * Stays true until the first count response arrives, which builds the tab views and takes its
     * time range from the server.
     */
    private boolean isFirst = true;
    /**
     * Stays 0 until a level is picked, and 0 is also the id given to the added "全部" entry, so both
     * mean all levels.
     */
    private int levelId;
    /**
     * Server levels with "全部" at index 0, index-aligned with levelList, which holds the names the
     * dialog shows.
     */
    private List<LevelNameBean> levelNameBeansAll;
    private WheelViewDialog levelDialog;
    private final List<String> levelList = new ArrayList<>();
    //选择地址
    private TestPopupWindow popupWindow;
    private RecyclerView mRecyTitle;
    private RecyclerView mRvList;
    private DeptPopViewAdapter pickerAdapter;
    private HorTitleAdapter titleAdapter;
    /**
     * Breadcrumb path in the popup, root first. Each entry's stored position equals its index,
     * because entries are appended only with the just-incremented cusPosition and are removed only
     * from the end.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();
    //记录点击的position
    private int cusPosition;
    //记录点击的部门名称
    private String cusDeptName;
    //当前选中的部门Id
    private String departmentId;
    //确认的部门Id
    private String listDeptId;
    //记录本地的部门名称
    private String deptName;
    /**
     * Rows shown in the popup list, cleared and refilled on each non-empty child response.
     */
    private final List<DeptBean> beanListAdd = new ArrayList<>();
    //记录本地的部门Id
    private String localDepartId;

    /**
     * The order matters. getIntentData creates levelDialog and sets departmentId and the times
     * that initTabView hands to the fragments. addListener attaches to levelDialog, and
     * initPopAddressView creates the adapters that the getChildData response writes to.
     */
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getIntentData();
        initTabView();
        getData();
        addListener();
        initPopAddressView();
        getChildData();
        requestLevelData();
    }

    /**
     * A blank start or end extra becomes an empty string and leaves its label untouched, and the
     * first count response later replaces both times anyway. Without a departmentId extra, the
     * session organization supplies both the id and the name.
     */
    private void getIntentData() {
        levelDialog = new WheelViewDialog(this);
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
        isContain = getIntent().getStringExtra("isContain");
        if (StringUtils.isBlankOrNull(getIntent().getStringExtra("departmentId"))) {
            departmentId = UserSession.getOrganizationId();
        } else {
            departmentId = getIntent().getStringExtra("departmentId");
        }
        // localDepartId keeps the starting department. It is the root of the department picker and
        // is never reassigned here. listDeptId, which counts and broadcasts use, changes on confirm.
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
        // One picker serves both time fields. CLICK_POSITION, set in onClick just before show,
        // decides whether the chosen date goes to the start (0) or the end (any other value).
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Minute precision matches setType below, which shows year through minute
                        // and hides seconds.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        if (CLICK_POSITION == 0) {
                            startTime = simpleDateFormat.format(date);
                            mView.getTime().setText(startTime);
                        } else {
                            endTime = simpleDateFormat.format(date);
                            mView.getEnd_time().setText(endTime);
                        }
                        // Receivers of the "statistics" action get the full filter set. listDeptId
                        // is the last confirmed department, not one only highlighted in the popup.
                        Intent intent = new Intent("statistics");
                        intent.putExtra("departmentId", listDeptId);
                        intent.putExtra("levelId", levelId);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        sendBroadcast(intent);
                    }
                });
                getData();
            }
        }).setSubmitColor(Color.parseColor("#2AD1B7"))
                .setCancelColor(Color.parseColor("#2AD1B7"))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        // Opens the search screen with the current time range.
        mView.getmTitleView().setRightImageOnclickListener(v -> {
            Skip.toSearchApply(TicketStatisticsDepartmentActivity.this,
                    0, "ticket", startTime, endTime);
        });
        levelDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                // position indexes both lists alike. If the server returns levels A and B, the
                // lists are [全部, A, B], so position 1 gives A's id and name and position 0 gives
                // id 0.
                levelId = levelNameBeansAll.get(position).getId();
                mView.getRank_num().setText(levelList.get(position));

                Intent intent = new Intent("statistics");
                intent.putExtra("departmentId", listDeptId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("levelId", levelId);
                sendBroadcast(intent);
                getData();
            }
        });

    }

    /**
     * Loads the company's levels for the level dialog. The request is made once, from created, and
     * levelList only grows.
     */
    private void requestLevelData() {
        Type levelType = new TypeToken<BaseBean<List<LevelNameBean>>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.getCompanyLevelList(HttpMap.putCompanyLevelData(UserSession.getCompanyId())), new SubscriberInterface<List<LevelNameBean>>() {
            @Override
            public void onNext(List<LevelNameBean> levelNameBeans) {
                levelNameBeansAll = levelNameBeans;
                // levelNameBeans and levelNameBeansAll are the same list, so the loop below also
                // reads the inserted entry, which keeps levelList aligned with it.
                levelNameBeansAll.add(0, new LevelNameBean(0, "全部"));
                for (LevelNameBean bean : levelNameBeans) {
                    levelList.add(bean.getName());
                }
                if (levelDialog != null) {
                    levelDialog.setData(levelList);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, levelType);
    }


    /**
     * Requests the five counts for the company using the current times, the confirmed department,
     * the level and isContain. On the first response it adopts the server's time range and builds
     * the tab views. Later responses write into mCountText, and the null check skips that step if
     * the views were never built.
     */
    private void getData() {
        Type statisticsCountType = new TypeToken<BaseBean<StatisticsCountBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, service.statisticsCount(HttpMap.statisticsCount(UserSession.getCompanyId(),
                startTime, endTime, listDeptId, levelId, isContain))
                , new SubscriberInterface<StatisticsCountBean>() {
                    @Override
                    public void onNext(StatisticsCountBean bean) {
                        // The order must match the tabs built in initTabView, because setBeanTitle
                        // and the loop below pair counts with tabs by index.
                        mCountList = new ArrayList<>();
                        mCountList.add(bean.getTotalNum() + "");
                        mCountList.add(bean.getTotalUnUse() + "");
                        mCountList.add(bean.getTotalUsed() + "");
                        mCountList.add(bean.getTotalEffect() + "");
                        mCountList.add(bean.getTotalOther() + "");
                        if (isFirst) {
                            // Replaces whatever times came from the intent, empty ones included.
                            startTime = bean.getStartTime();
                            endTime = bean.getEndTime();
                            mView.getTime().setText(startTime);
                            mView.getEnd_time().setText(endTime);
                            setBeanTitle();
                            isFirst = false;
                        } else {
                            if (mCountText != null && mCountText.size() != 0) {
                                for (int i = 0; i < mCountText.size(); i++) {
                                    mCountText.get(i).setText(mCountList.get(i));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, statisticsCountType);
    }

    /**
     * Builds five tabs and one fragment per tab from the intent values. The fragments get
     * departmentId, which equals listDeptId at this point. The fragment codes in tab order are 0,
     * 1, 2, 4 and 5.
     */
    private void initTabView() {
        mTitleList = new ArrayList<>();
        mTitleList.add("全部");
        mTitleList.add("未使用");
        mTitleList.add("已使用");
        mTitleList.add("已过期");
        mTitleList.add("其他");
        for (String s : mTitleList) {
            mView.getmTabLayout().addTab(mView.getmTabLayout().newTab().setText(s));
        }
        TabLayoutHelp.reflex(mView.getmTabLayout());
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new TicketStatisticsDepartMentFragment(0, departmentId, startTime, endTime, isContain));
        mFragmentList.add(new TicketStatisticsDepartMentFragment(1, departmentId, startTime, endTime, isContain));
        mFragmentList.add(new TicketStatisticsDepartMentFragment(2, departmentId, startTime, endTime, isContain));
        mFragmentList.add(new TicketStatisticsDepartMentFragment(4, departmentId, startTime, endTime, isContain));
        mFragmentList.add(new TicketStatisticsDepartMentFragment(5, departmentId, startTime, endTime, isContain));
        countPagerAdapter = new TicketCountPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList, this);
        mView.getmViewPager().setAdapter(countPagerAdapter);
        mView.getmTabLayout().setupWithViewPager(mView.getmViewPager());
        // With five pages, a limit of 5 keeps every fragment alive while the user switches tabs.
        mView.getmViewPager().setOffscreenPageLimit(5);
        // Recolors the custom title and count of the tab being left and of the tab being entered.
        mView.getmTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Before setBeanTitle installs the custom views, getCustomView returns null and
                // the lookup throws. The catch turns that into a skipped recolor.
                try {
                    View tabView = tab.getCustomView();
                    TextView tvTitle = tabView.findViewById(R.id.tab_title_text);
                    TextView tvCount = tabView.findViewById(R.id.tab_title_count);
                    tvTitle.setTextColor(getResources().getColor(R.color.themeColor));
                    tvCount.setTextColor(getResources().getColor(R.color.themeColor));
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    View tabView = tab.getCustomView();
                    TextView tvTitle = tabView.findViewById(R.id.tab_title_text);
                    TextView tvCount = tabView.findViewById(R.id.tab_title_count);
                    tvTitle.setTextColor(getResources().getColor(R.color.msg_text));
                    tvCount.setTextColor(getResources().getColor(R.color.msg_text));
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Gets a title-and-count view for each tab from the pager adapter, fills in its count from
     * mCountList and keeps the count view in mCountText for later updates. Tab 0 starts in the
     * theme color and the rest in the plain text color, the same colors the tab listener sets on
     * select and unselect.
     */
    private void setBeanTitle() {
        mCountText = new ArrayList<>();
        for (int i = 0; i < mView.getmTabLayout().getTabCount(); i++) {
            View tabView = countPagerAdapter.getTabView(i);
            TextView tvTitle = tabView.findViewById(R.id.tab_title_text);
            TextView tvCount = tabView.findViewById(R.id.tab_title_count);
            // mCountList needs at least as many entries as there are tabs, and it holds five.
            tvCount.setText(mCountList.get(i));
            mCountText.add(tvCount);
            tvCount.setVisibility(View.VISIBLE);
            if (i == 0) {
                tvTitle.setTextColor(getResources().getColor(R.color.themeColor));
                tvCount.setTextColor(getResources().getColor(R.color.themeColor));
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.msg_text));
                tvCount.setTextColor(getResources().getColor(R.color.msg_text));
            }
            mView.getmTabLayout().getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * The level dialog opens only after requestLevelData has filled the list; before that the user
     * gets an alert.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                CLICK_POSITION = 0;
                // Seeds the picker with the current start time, so the wheel opens on it.
                pvTime.setDate(DateUtil.getDateString(startTime));
                pvTime.show();
                break;
            case R.id.end_time:
                CLICK_POSITION = 1;
                pvTime.setDate(DateUtil.getDateString(endTime));
                pvTime.show();
                break;
            case R.id.rank_num:
                if (levelNameBeansAll != null && levelNameBeansAll.size() != 0) {
                    levelDialog.show();
                } else {
                    alert("等级不存在");
                }
                break;
            case R.id.department:
                showAddressPickerPop();
                break;
        }
    }

    /**
     * 获取下辖部门数据
     */
    private void getChildData() {
        // Fetches the children of departmentId, which the popup callbacks set before calling here.
        // The response writes to pickerAdapter and titleAdapter, so initPopAddressView must have
        // created them first.
        Type listType = new TypeToken<BaseBean<List<DeptBean>>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(), departmentId)), new SubscriberInterface<List<DeptBean>>() {
            @Override
            public void onNext(List<DeptBean> beanList) {
                //如果为空则返回前一页
                if (beanList == null || beanList.size() == 0) {
                    // An empty level undoes the breadcrumb that an arrow tap just pushed, and at
                    // the root nothing is removed. For example, titles [HQ, Sales] with
                    // cusPosition 1 and no children under Sales become [HQ] with cusPosition 0.
                    if (cusPosition > 0) {
                        cusPosition--;
                        titleBeans.remove(titleBeans.size() - 1);
                    }
                    alert("没有更多部门了");
                    return;
                }
                //如果部门不为null
                if (beanList != null && beanList.size() != 0 && !TextUtils.isEmpty(departmentId)) {
                    beanListAdd.clear();
                    // At the root, the root itself is listed first so it can be picked, and
                    // onSelectClick refuses to descend into it. parseInt needs a numeric id: a
                    // non-numeric departmentId throws NumberFormatException.
                    if (localDepartId.equals(departmentId)) {
                        beanListAdd.add(new DeptBean(Integer.parseInt(departmentId), deptName));
                    }
                    beanListAdd.addAll(beanList);
                    pickerAdapter.setNewData(beanListAdd);
                    // Highlights the breadcrumb at cusPosition.
                    titleAdapter.setSelectData(cusPosition, titleBeans);
                } else {
                    // Reached only when departmentId is empty.
                    titleBeans.remove(titleBeans.size() - 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, listType);
    }

    /**
     * Sets up the department popup: a vertical list of child departments and a horizontal
     * breadcrumb row, seeded with the starting department at position 0. Row taps select, arrow
     * taps descend, breadcrumb taps climb back, and confirm applies the selection.
     */
    private void initPopAddressView() {
        popupWindow = new TestPopupWindow(this);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        mRecyTitle = popupWindow.getmRecyTitle();
        mRvList = popupWindow.getmRvList();

        pickerAdapter = new DeptPopViewAdapter(R.layout.dept_item_layout);
        mRvList.setAdapter(pickerAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        pickerAdapter.bindToRecyclerView(mRvList);
        //顶部标题
        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(linearLayoutManager);
        //初始化titleBean
        if (!TextUtils.isEmpty(departmentId)) {
            HorTitleBean horTitleBean = new HorTitleBean(Integer.parseInt(departmentId), deptName, 0);
            titleBeans.add(horTitleBean);
            titleAdapter.setSelectData(cusPosition, titleBeans);
        }
        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int partId, String itemName, int position) {
                //点击条目
                departmentId = partId + "";
                cusDeptName = itemName;
                pickerAdapter.setChangeSelect(position);
            }

            @Override
            public void onSelectClick(int partId, String itemName) {
                //点击箭头
                //不可以再进一级了
                if (partId == Integer.parseInt(localDepartId)) {
                    alert("没有更多部门了");
                    return;
                }
                // For example, with titles [HQ(0)] and cusPosition 0, an arrow tap on Sales sets
                // departmentId to its id, cusPosition to 1 and appends Sales(1). getChildData then
                // lists Sales' children or, if there are none, pops Sales again.
                if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(departmentId)) {
                    departmentId = partId + "";
                    cusDeptName = itemName;
                    cusPosition++;
                    HorTitleBean horTitleBean = new HorTitleBean(Integer.parseInt(departmentId), cusDeptName, cusPosition);
                    titleBeans.add(horTitleBean);
                }
                getChildData();
            }
        });
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击顶部标题
                HorTitleBean bean = titleBeans.get(position);
                // Tapping a breadcrumb makes it current and drops every entry after it. Titles
                // [HQ, Sales, East] with Sales tapped become [HQ, Sales] with cusPosition 1, and
                // Sales' children are reloaded. The loop relies on each entry's stored position
                // equalling its index.
                departmentId = bean.getPartId() + "";
                cusPosition = bean.getPosition();
                cusDeptName = bean.getItemName();
                while ((titleBeans.size() - 1) > cusPosition) {
                    titleBeans.remove(titleBeans.size() - 1);
                }
                getChildData();
            }
        });
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                // The department label changes only if a row or a title was chosen. The broadcast
                // and reload still use the current departmentId.
                listDeptId = departmentId;
                if (!TextUtils.isEmpty(cusDeptName)) {
                    mView.getDepartment().setText(cusDeptName);
                }
                Intent intent = new Intent("statistics");
                intent.putExtra("departmentId", departmentId);
                intent.putExtra("levelId", levelId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                sendBroadcast(intent);
                getData();
            }
        });
    }

    /**
     * Anchors the popup just below the tab row.
     */
    private void showAddressPickerPop() {
        popupWindow.showAsDropDown(mView.getmTabLayout());
    }
}
