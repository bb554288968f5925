/*
 * Shows statistics per department for a time range, and lets the user pick the department from a
 * drill-down popup before reloading. On creation it reads optional times and a department from the
 * Intent, falling back to the session organization, then loads statistics through getData and the
 * first child list through getChildData. The popup keeps a breadcrumb in titleBeans whose indexes
 * follow cusPosition: drilling down appends a title, tapping a title trims the later ones, and an
 * empty child list steps back one level. Confirming broadcasts the chosen id and times, copies
 * departmentId into statDepartmentId and reloads; only statDepartmentId feeds the statistics
 * request, so browsing alone never changes the shown data.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.content.Intent;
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
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.core.bean.RoomDeptStatisticsBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxStatisticsDepartmentDelegate;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 部门统计
 */
public class BoxStatisticsDepartmentActivity extends BaseActivity<BoxStatisticsDepartmentDelegate> implements View.OnClickListener {
    private List<RoomDeptStatisticsBean.ListBean> beanList;
    private String cusDeptName;/*选中部门*/
    private String departmentId;/*部门id*/
    /**
     * Starting department; getChildData lists it first while browsing is still at it, and
     * onSelectClick refuses to drill into it.
     */
    private String localDepartId;/*传递过来的部门id*/
    /**
     * Only this id is sent by getData; departmentId changes freely while the popup is browsed and
     * is copied here on confirm.
     */
    private String statDepartmentId;/*已确认的部门id*/
    /**
     * Index into titleBeans of the level being browsed; starts at 0 for the starting department.
     */
    private int cusPosition;/*选中postion*/
    private String deptName;/*部门名称*/
    private String startTime;
    private String endTime;
    private TestPopupWindow popupWindow;
    private RecyclerView mRecyTitle;
    private RecyclerView mRvList;
    private HorTitleAdapter titleAdapter;
    private DeptPopViewAdapter pickerAdapter;
    private TimePickerView pvTime;
    /**
     * 0 makes the shared picker callback write the start time, 1 the end time; set in onClick
     * before the picker is shown.
     */
    private int type;
    /**
     * True when no times were passed in, so the first response supplies the range instead.
     */
    private boolean isFirst = true;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Both times must be present; if either is missing, both are cleared and the server picks
        // the range on the first load.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startTime")) && !TextUtils.isEmpty(getIntent().getStringExtra("endTime"))) {
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            mView.getTime().setText(startTime);
            mView.getTime2().setText(endTime);
            isFirst = false;
        } else {
            startTime = "";
            endTime = "";
            isFirst = true;
        }
        // A blank or missing id falls back to the session organization, and all three id fields
        // start equal.
        departmentId = StringUtils.isBlankOrNull(getIntent().getStringExtra("departmentId")) ? UserSession.getOrganizationId() : getIntent().getStringExtra("departmentId");
        localDepartId = departmentId;
        statDepartmentId = departmentId;
        if (StringUtils.isBlankOrNull(getIntent().getStringExtra("departName"))) {
            mView.getDepartment().setText(UserSession.getOrganizationName());
            deptName = UserSession.getOrganizationName();
        } else {
            mView.getDepartment().setText(getIntent().getStringExtra("departName"));
            deptName = getIntent().getStringExtra("departName");
        }
        getData();
        pvTime = new TimePickerBuilder(BoxStatisticsDepartmentActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Minute precision, matching the picker type below, which enables the first five
                // fields and hides the last.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String format1 = format.format(date);
                if (type == 0) {/*开始时间*/
                    startTime = format1;
                    mView.getTime().setText(startTime);
                } else {/*结束时间*/
                    endTime = format1;
                    mView.getTime2().setText(endTime);
                }
                // Every pick reloads at once, so a start later than the end is caught by the check
                // in getData.
                getData();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, true, true, false}).build();
        // Must run before getChildData, because its callback writes to pickerAdapter and
        // titleAdapter and expects titleBeans to be seeded.
        initPopAddressView();
        getChildData();
        addListener();
    }

    private void addListener() {
        mView.getAdapter().setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards taps before the first response or on an empty result; otherwise position
                // indexes the latest response's list.
                if (beanList == null || beanList.size() == 0) {
                    return;
                }
                Skip.toBoxSearch(BoxStatisticsDepartmentActivity.this, startTime, endTime, beanList.get(position).getNickName());
            }
        });
    }

    private void getData() {
        // Both times set and compareDate returning 1 means the start is after the end; no request
        // is sent, though the field and label already hold the new value.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && DateUtils.compareDate(startTime, endTime) == 1) {
            alert("开始时间不得晚于结束时间");
            return;
        }
        Type type = new TypeToken<BaseBean<RoomDeptStatisticsBean>>() {
        }.getType();
        retrofitHelper.subscribe(service.statisticsDepartmentBox(HttpMap.statistics2(UserSession.getCompanyId(), statDepartmentId, startTime, endTime)), new SubscriberInterface<RoomDeptStatisticsBean>() {
            @Override
            public void onNext(RoomDeptStatisticsBean data) {
                // Only on the first response without passed times does the server's range get
                // adopted, so later requests and item clicks carry concrete times.
                if (isFirst) {
                    startTime = data.getStartTime();
                    endTime = data.getEndTime();
                    mView.getTime().setText(startTime);
                    mView.getTime2().setText(endTime);
                    isFirst = false;
                }
                mView.setData(data);
                // Kept for the item click handler in addListener.
                beanList = data.getList();
            }
        }, type);
    }

    /**
     * Breadcrumb of visited levels; each entry's stored position equals its index.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();
    /**
     * Backing list handed to pickerAdapter; cleared and refilled on every non-empty response.
     */
    private final List<DeptBean> beanListAdd = new ArrayList<>();

    private void getChildData() {
        Type type = new TypeToken<BaseBean<List<DeptBean>>>() {
        }.getType();
        // Queries children of departmentId, the id being browsed, not the confirmed
        // statDepartmentId.
        retrofitHelper.subscribe(this, false, service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(), departmentId)), new SubscriberInterface<List<DeptBean>>() {
            @Override
            public void onNext(List<DeptBean> beanList) {
                if (beanList == null || beanList.size() == 0) {
                    // If a drill-down produced no children, the title appended in onSelectClick is
                    // dropped; e.g. at cusPosition 1 with two titles, this leaves cusPosition 0
                    // and one title, and the list keeps its previous rows.
                    if (cusPosition > 0) {/*没有子部门，返回上一级*/
                        cusPosition = cusPosition - 1;
                        titleBeans.remove(titleBeans.size() - 1);
                    }
                    alert("没有更多部门了");
                    return;
                }
                // beanList is non-empty here, so only a blank departmentId reaches the removal
                // branch.
                if (beanList == null || beanList.size() == 0 || TextUtils.isEmpty(departmentId)) {
                    titleBeans.remove(titleBeans.size() - 1);
                } else {
                    beanListAdd.clear();
                    // While still at the starting department, it is listed first so it can be
                    // chosen itself; its id must parse as an integer.
                    if (localDepartId.equals(departmentId)) {
                        beanListAdd.add(new DeptBean(Integer.parseInt(departmentId), deptName));
                    }
                    beanListAdd.addAll(beanList);
                    pickerAdapter.setNewData(beanListAdd);
                    // Redraws the breadcrumb with the current level highlighted.
                    titleAdapter.setSelectData(cusPosition, titleBeans);
                }
            }
        }, type);
    }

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
        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(layoutManager);
        // Seeds the breadcrumb with the starting department at position 0.
        if (!TextUtils.isEmpty(departmentId)) {
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), deptName, 0));
            titleAdapter.setSelectData(cusPosition, titleBeans);
        }
        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int partId, String departmentr, int postion) {
                // A row tap only records the id and name and marks the row; nothing is requested
                // until drill-down or confirm.
                departmentId = partId + "";
                cusDeptName = departmentr;
                pickerAdapter.setChangeSelect(postion);
            }

            @Override
            public void onSelectClick(int partId, String departmentName) {
                // Drilling into the starting department is refused, since its children are already
                // shown.
                if (partId == Integer.parseInt(localDepartId)) {
                    alert("没有更多部门了");
                    return;
                }
                // Adds a new level only when a name and the current id are present; getChildData
                // below runs either way.
                if (!TextUtils.isEmpty(departmentName) && !TextUtils.isEmpty(departmentId)) {
                    departmentId = partId + "";
                    cusDeptName = departmentName;
                    cusPosition++;
                    titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), cusDeptName, cusPosition));
                }
                getChildData();
            }
        });
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Because positions equal indexes, the loop keeps titles 0 through cusPosition;
                // e.g. with three titles, tapping index 1 removes index 2 and leaves two.
                HorTitleBean horTitleBean = titleBeans.get(position);
                departmentId = horTitleBean.getPartId() + "";
                cusPosition = horTitleBean.getPosition();
                cusDeptName = horTitleBean.getItemName();
                while (titleBeans.size() - 1 > cusPosition) {/*删除所选位置之后的标题*/
                    titleBeans.remove(titleBeans.size() - 1);
                }
                getChildData();
            }
        });
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                // cusDeptName stays null until a row is tapped or drilled into, so the label keeps
                // its old text otherwise.
                if (!TextUtils.isEmpty(cusDeptName)) {
                    mView.getDepartment().setText(cusDeptName);
                }
                // Broadcast with action "statistics" carries the chosen id and the current times
                // to any registered receiver.
                Intent intent = new Intent("statistics");
                intent.putExtra("departmentId", departmentId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                sendBroadcast(intent);
                // Commits the browsed id so the following getData queries it.
                statDepartmentId = departmentId;
                getData();
            }
        });
    }

    private void showAddressPickerPop() {
        popupWindow.showAsDropDown(mView.getRl_tab());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.department:
                showAddressPickerPop();
                break;
            case R.id.time:
                // type tells the shared picker callback which field to write.
                type = 0;
                pvTime.setDate(DateUtil.getDateString(startTime));
                pvTime.show();
                break;
            case R.id.time2:
                type = 1;
                pvTime.setDate(DateUtil.getDateString(endTime));
                pvTime.show();
                break;
        }
    }
}
