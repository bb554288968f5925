/*
 * Shows a paged attendance list for one department on one day, with filters for date, sort order,
 * attendance status and department. created() reads intent extras into fields, loads page one,
 * builds the date picker and the department popup, then wires pull-to-refresh, load-more and the
 * search button. Every filter change resets curPage to 1 and calls getData(), which sends
 * listDeptId, date, page, dataType, status and the sort flag. The department popup keeps a
 * breadcrumb list (titleBeans) indexed by cusPosition and reloads child departments through
 * getChildData(). Its choice reaches listDeptId only when the user confirms.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.DeptNewStatisticsDelegate;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeptNewStatisticsActivity extends BaseActivity<DeptNewStatisticsDelegate> implements View.OnClickListener {
    /**
     * 1-based page sent to the server. Load-more raises it, every filter change resets it to 1,
     * and onNext compares against it to drop stale responses.
     */
    private int curPage = 1;
    /**
     * dateSort is sent as 1 or 0. isShow is passed to retrofitHelper.subscribe: date, sort, status
     * and department changes set it true, and load-more sets it false. Pull-to-refresh and the
     * first load use whatever it already holds, which is false at start.
     */
    private boolean dateSort, isShow = false;
    /**
     * date is a yyyy-MM-dd string. status is "" for all, "0" or "1", and stays null until a status
     * tab is first tapped.
     */
    private String date, userSum, departmentId, status;
    private String listDeptId;
    /**
     * Stays 0 when the intent has no dataType extra, and is sent as a string.
     */
    private int dataType;
    private TimePickerView pvTime;
    /**
     * Time of the last accepted status-tab tap, used to debounce those tabs by TIME_INTERVAL.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;

    private TestPopupWindow popupWindow;
    private RecyclerView mRecyTitle, mRvList;
    private String localDepartId, deptName, cusDeptName;
    private DeptPopViewAdapter pickerAdapter;
    /**
     * Breadcrumb path of the popup; the entry at index i carries position i, and index 0 is the
     * root department.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();
    /**
     * Backing list for the picker, cleared and refilled on each non-empty child load.
     */
    private final List<DeptBean> beanListAdd = new ArrayList<>();
    private HorTitleAdapter titleAdapter;
    /**
     * Index of the current breadcrumb level; 0 means the root.
     */
    private int cusPosition;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initView must run first, because getData, setDateView and initPopAddressView read the
        // date, departmentId and deptName it sets.
        initView();
        getData();
        setDateView();
        pullRefreshListener();
    }

    private void initView() {
        userSum = getIntent().getStringExtra("userSum");//人数
        if (!TextUtils.isEmpty(getIntent().getStringExtra("dataType"))) {
            // The extra must be a decimal integer string, or parseInt throws.
            dataType = Integer.parseInt(getIntent().getStringExtra("dataType"));
        }
        if (!TextUtils.isEmpty(userSum))
            mView.getCompanySum().setText("共" + userSum + "人");
        // With no start time extra, the list opens on today's date from DateUtils; setDateView
        // later splits this value on "-".
        if (StringUtils.isBlank(getIntent().getStringExtra("startTime"))) {
            date = DateUtils.getCurrentDateSpec();
        } else {
            date = getIntent().getStringExtra("startTime");
        }
        mView.getTime().setText(date);
        // With no departmentId extra, the root department is the user's organization from the
        // session.
        if (StringUtils.isBlank(getIntent().getStringExtra("departmentId"))) {///当前部门id;
            localDepartId = UserSession.getOrganizationId();
            deptName = UserSession.getOrganizationName();
            mView.getDeptView().setText(deptName);
        } else {
            localDepartId = getIntent().getStringExtra("departmentId");///当前部门id;
            deptName = getIntent().getStringExtra("deptName");
            mView.getDeptView().setText(deptName);
        }
        // localDepartId stays fixed as the root department, while departmentId follows the picker
        // and is copied into listDeptId on confirm, which every list request sends. Comparing the
        // two tells whether the user is at the top level.
        departmentId = localDepartId;
        listDeptId = departmentId;
    }

    private void setDateView() {
        Calendar selectedDate = Calendar.getInstance();
        // Needs three dash-separated numeric parts. Calendar months are zero-based, so a month
        // part of "03" becomes 2.
        selectedDate.set(Integer.parseInt(date.split("-")[0]),
                Integer.parseInt(date.split("-")[1]) - 1,
                Integer.parseInt(date.split("-")[2]));
        // The popup and its adapters must exist before getChildData, because that call's onNext
        // writes into pickerAdapter and titleAdapter.
        initPopAddressView();
        getChildData();
        // A picked date is formatted back to yyyy-MM-dd and reloads the list from page 1.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = format.format(date);
                // Qualified because the callback parameter named date shadows the field.
                DeptNewStatisticsActivity.this.date = dateString;
                mView.getTime().setText(dateString);
                curPage = 1;
                isShow = true;
                getData();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setDate(selectedDate)
                .build();
    }

    private void pullRefreshListener() {
        mView.getmSwipeRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                getData();
                // Finishes the refresh animation right after issuing the request, not when the
                // response arrives.
                mView.getmSwipeRefreshLayout().finishRefresh(true);
            }
        });

        mView.getAttendanceDeptAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; onError steps it back if that page fails.
                curPage++;
                if (mView.getAttendanceDeptAdapter().isLoadMoreEnable())
                    mView.getAttendanceDeptAdapter().setEnableLoadMore(true);
                isShow = false;
                getData();
            }
        }, mView.getRecyclerView());

        mView.getTitleView().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the currently selected date.
                Skip.toSearchApply(DeptNewStatisticsActivity.this, 0, "attendance", date, "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.time:
                pvTime.show();
                break;
            case R.id.date_sort:
                dateSort = !dateSort;
                isShow = true;
                curPage = 1;
                getData();
                break;
            case R.id.department:
                showAddressPickerPop();
                break;
            case R.id.layout_all:
                // A tab tap within 1000 ms of the last accepted tap is ignored. A tap at t=0 is
                // accepted, t=800 is ignored and t=1200 is accepted; because the test is strict,
                // exactly 1000 ms is also ignored. The time and sort buttons are not debounced.
                if (currentTime - mLastClickTime > TIME_INTERVAL) {///防止连续点击
                    status = "";
                    swichTypeLayout();
                    mLastClickTime = currentTime;
                }
                break;
            case R.id.layout_noral:
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    status = "0";
                    swichTypeLayout();
                    mLastClickTime = currentTime;
                }
                break;
            case R.id.layout_late:
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    status = "1";
                    swichTypeLayout();
                    mLastClickTime = currentTime;
                }
                break;
        }
    }

    private void swichTypeLayout() {
        // The status value picks the highlighted tab: "" highlights all, "0" normal, "1" late, so
        // exactly one tab gets the selected background and white text.
        mView.getLayout_all().setBackground(TextUtils.isEmpty(status) ? getResources().getDrawable(R.drawable.apply_title_bg) : getResources().getDrawable(R.drawable.apply_title_default_bg));
        mView.getLayout_noral().setBackground(status.equals("0") ? getResources().getDrawable(R.drawable.apply_title_bg) : getResources().getDrawable(R.drawable.apply_title_default_bg));
        mView.getLayout_late().setBackground(status.equals("1") ? getResources().getDrawable(R.drawable.apply_title_bg) : getResources().getDrawable(R.drawable.apply_title_default_bg));
        mView.getText_all().setTextColor(TextUtils.isEmpty(status) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getAll_sign_view().setTextColor(TextUtils.isEmpty(status) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getText_noral().setTextColor(status.equals("0") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getNoral_sign_view().setTextColor(status.equals("0") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getText_late().setTextColor(status.equals("1") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getLate_sign_view().setTextColor(status.equals("1") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        curPage = 1;
        isShow = true;
        getData();
    }

    private void getData() {
        Type type = new TypeToken<BaseBean<DeptAttendanceModel>>() {
        }.getType();
        int datePost;
        // Sort flag sent to the server: 1 when dateSort is on, otherwise 0.
        if (dateSort) {
            datePost = 1;
        } else {
            datePost = 0;
        }
        // Captures the page this request was made for. If curPage changes while the request is in
        // flight, onNext ignores the response.
        final int page = curPage;
        retrofitHelper.subscribe(this, isShow, service.deptAttendanceList(HttpMap.dept(datePost, listDeptId, date, curPage, String.valueOf(dataType), status)), new SubscriberInterface<DeptAttendanceModel>() {
            @Override
            public void onNext(DeptAttendanceModel bean) {
                if (page != curPage) return;
                List<DeptAttendanceModel.AttendanceDataBean> attendanceData = bean.getAttendanceData();
                // The header summary from setData is refreshed only by page 1 responses.
                if (curPage == 1) {///头部数据不用跟随刷新，只用在首次刷新
                    mView.setData(bean);
                }
                // An empty page 1 clears the list and shows the empty layout. An empty response on
                // any page stops further load-more.
                if (attendanceData == null || attendanceData.size() == 0) {
                    if (curPage == 1) {
                        mView.getAttendanceDeptAdapter().setNewData(null);
                        mView.getAttendanceDeptAdapter().setEmptyView(R.layout.empty_punish_layout);
                    }
                    mView.getAttendanceDeptAdapter().loadMoreEnd();
                } else {
                    if (curPage == 1) {
                        mView.getAttendanceDeptAdapter().setNewData(attendanceData);
                    } else {
                        mView.getAttendanceDeptAdapter().addData(attendanceData);
                    }
                    mView.getAttendanceDeptAdapter().loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a current load-more page is rolled back and marked failed; a failed page 1
                // leaves the list as it was.
                if (page == curPage && page > 1) {
                    curPage--;
                    mView.getAttendanceDeptAdapter().loadMoreFail();
                }
                alert(e.getMessage());
            }
        }, type);
    }

    ///获取子部门
    private void getChildData() {
        Type type = new TypeToken<BaseBean<List<DeptBean>>>() {
        }.getType();
        // Queries children of departmentId, the picker's current department, not listDeptId.
        retrofitHelper.subscribe(this, false, service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(), departmentId)), new SubscriberInterface<List<DeptBean>>() {
            @Override
            public void onNext(List<DeptBean> beanList) {
                // No children undoes the breadcrumb step pushed by onSelectClick. With crumbs
                // [root, A] at cusPosition 1, an empty result for A gives [root] and cusPosition
                // 0, while departmentId still holds A's id.
                if (beanList == null || beanList.size() == 0) {
                    // At the root there is no pushed step to undo.
                    if (cusPosition > 0) {
                        cusPosition--;
                        titleBeans.remove(titleBeans.size() - 1);
                    }
                    alert("没有更多部门了");
                } else {
                    if (beanList != null && beanList.size() != 0 && !TextUtils.isEmpty(departmentId)) {
                        beanListAdd.clear();
                        // Only at the root level, the root is prepended as the first option so the
                        // whole department can be chosen; onSelectClick refuses to drill into that
                        // entry.
                        if (localDepartId.equals(departmentId)) {
                            beanListAdd.add(new DeptBean(Integer.parseInt(departmentId), deptName));
                        }
                        beanListAdd.addAll(beanList);
                        pickerAdapter.setNewData(beanListAdd);
                        // Redraws the breadcrumb row with cusPosition as the selected crumb.
                        titleAdapter.setSelectData(cusPosition, titleBeans);
                    } else {
                        // Reached only when departmentId is empty, since beanList is non-empty in
                        // this branch.
                        titleBeans.remove(titleBeans.size() - 1);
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

    //初始化部门选择器
    private void initPopAddressView() {
        // Built once, from setDateView, and reused each time the popup is shown.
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
        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(layoutManager);
        ///第一次
        if (!TextUtils.isEmpty(departmentId)) {
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), deptName, 0));
            titleAdapter.setSelectData(cusPosition, titleBeans);
        }

        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int partId, String itemName, int viewId) {
                // A plain tap only marks the row as selected; nothing is loaded until confirm or a
                // drill-down.
                departmentId = partId + "";
                cusDeptName = itemName;
                pickerAdapter.setChangeSelect(viewId);
            }

            @Override
            public void onSelectClick(int partId, String itemName) {
                //跳转至下个部门；
                if (partId == Integer.parseInt(localDepartId)) {
                    alert("没有更多部门了");
                    return;
                }
                // A crumb is pushed only when both the item name and departmentId are non-empty,
                // but children are requested either way.
                if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(departmentId)) {
                    departmentId = partId + "";
                    cusDeptName = itemName;
                    cusPosition++;
                    titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), cusDeptName, cusPosition));
                }
                getChildData();
            }
        });
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a crumb jumps back to that level. With crumbs [root, A, B], tapping A
                // sets cusPosition to 1, removes B and reloads A's children.
                HorTitleBean titleBean = titleBeans.get(position);
                departmentId = titleBean.getPartId() + "";
                cusPosition = titleBean.getPosition();
                cusDeptName = titleBean.getItemName();
                while ((titleBeans.size() - 1) > cusPosition) {
                    titleBeans.remove(titleBeans.size() - 1);
                }
                getChildData();
            }
        });
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                // cusDeptName starts null, so confirming without any pick keeps the root name on
                // the label while listDeptId still takes departmentId.
                if (!TextUtils.isEmpty(cusDeptName)) mView.getDeptView().setText(cusDeptName);
                listDeptId = departmentId;
                isShow = true;
                curPage = 1;
                getData();
            }
        });
    }

    private void showAddressPickerPop() {
        // Opens the picker as a dropdown under the title row.
        popupWindow.showAsDropDown(mView.getmRelaTitle());
    }
}
