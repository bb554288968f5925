/*
 * Shows company attendance figures for one chosen date as a flat list that behaves like an
 * expandable department tree. The top-level request fills the list and stores the server's code.
 * Expanding a row fetches that department's children and inserts them with a hyphen-joined level
 * path; collapsing a row removes every entry under that path. If a later response carries a
 * different code, the whole list is reset and reloaded from the top. Picking a new date performs
 * the same reset. Tapping a row opens that department's sign-in details.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.AttendanceStationNewAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.AttendanceStatisticsNewDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 考勤统计
 */
public class AttendanceStatisticsNewActivity extends BaseActivity<AttendanceStatisticsNewDelegate> implements View.OnClickListener {
    private TimePickerView pvTime;
    /**
     * The selected date as yyyy-MM-dd, sent with every request and to the detail and search
     * screens.
     */
    private String dateStr;
    /**
     * Empty for the whole company when no clickTag was given, otherwise the user's organization.
     * It is replaced by a department's id whenever a row is toggled.
     */
    private String organizationId;
    /**
     * Level path of the most recently toggled row, e.g. "12-30".
     */
    private String currentLevel;
    /**
     * True until a top-level response arrives; after that, responses are treated as child loads.
     */
    private boolean isFirst = true;
    /**
     * Code from the top-level response; a later response with a different code forces a full
     * reload.
     */
    private String code;
    /**
     * The adapter is always given this same list, so clearing or editing it changes what is
     * displayed.
     */
    private final LinkedList<AttendanceStationBean.DeptListBean> deptListBeans = new LinkedList<>();
    private AttendanceStationNewAdapter attendanceStationAdapter;
    private String userSum;
    private String clickTag;
    /**
     * Taps on rows closer together than this many ms are ignored.
     */
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;
    private String type;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mView.getTitle_view().setRightImage(R.mipmap.search_right);
        clickTag = getIntent().getStringExtra("clickTag");
        organizationId = TextUtils.isEmpty(clickTag) ? "" : UserSession.getOrganizationId();
        // Type "1" is sent only when clickTag is present.
        type = !TextUtils.isEmpty(clickTag) ? "1" : "";
        dateStr = DateUtils.getCurrentDateSpec();
        mView.getTime().setText(dateStr);
        // The response handler uses attendanceStationAdapter, which is assigned further down in
        // this method.
        getData(0, false);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dateStr = sdf.format(date);
                mView.getTime().setText(dateStr);
                // These steps reset the tree state so the next response is treated as a fresh top
                // level for the new date.
                isFirst = true;
                code = "";
                organizationId = TextUtils.isEmpty(clickTag) ? "" : UserSession.getOrganizationId();
                deptListBeans.clear();
                attendanceStationAdapter.notifyDataSetChanged();
                getData(0, false);
            }
        }).setSubmitColor(Color.parseColor("#2AD1B7")).setCancelColor(Color.parseColor("#2AD1B7")).build();
        attendanceStationAdapter = new AttendanceStationNewAdapter(R.layout.list_item_new_attendance);
        mView.getmRecyclerView().setAdapter(attendanceStationAdapter);
        setOnListener();
    }

    private void setOnListener() {
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets 1 when there is no clickTag and 0 when there is one.
                Skip.toSearchApply(AttendanceStatisticsNewActivity.this, TextUtils.isEmpty(clickTag) ? 1 : 0, "attendanceNew", dateStr, "");
            }
        });
        attendanceStationAdapter.setOnCheckItemClickListener(new AttendanceStationNewAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItem(int position, boolean isOpen, String level, int departId) {
                // Stored for getData, which builds the children's level paths from it.
                currentLevel = level;
                organizationId = departId + "";
                if (isOpen) {
                    getData(position, isOpen);
                } else {
                    if (deptListBeans == null || deptListBeans.size() == 0) {
                        return;
                    }
                    Iterator iterator = deptListBeans.iterator();
                    while (iterator.hasNext()) {
                        AttendanceStationBean.DeptListBean deptListBean = (AttendanceStationBean.DeptListBean) iterator.next();
                        // The "-" suffix limits removal to descendants: collapsing "12" removes
                        // "12-30" and "12-30-41" but keeps "120".
                        if (deptListBean.getDepartlevel().startsWith(currentLevel + "-")) {
                            iterator.remove();
                        }
                    }
                    attendanceStationAdapter.setNewData(deptListBeans);
                }
            }
        });
        attendanceStationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获得当前时间time1
                long time1 = System.currentTimeMillis();
                //如果time1减去上一次点击时的时间大于规定的毫秒数
                if (time1 - mLastClickTime > TIME_INTERVAL) {
                    if (deptListBeans == null) {
                        return;
                    }
                    // Status is "0" for an open row, and that row's own userSum is sent; a closed
                    // row sends "1" with allUserSum.
                    String status = deptListBeans.get(position).isOpen() ? "0" : "1";
                    userSum = deptListBeans.get(position).isOpen() ? deptListBeans.get(position).getUserSum() + "" : deptListBeans.get(position).getAllUserSum() + "";
                    Skip.toSignDeptDataNew(AttendanceStatisticsNewActivity.this, deptListBeans.get(position).getOrganizationId() + "", deptListBeans.get(position).getDeptName(), dateStr, status, userSum, TextUtils.isEmpty(clickTag) ? 1 : 0);
                    //将这一次点击的时间time1赋值给mLastClickTime，等待下一次点击事件来进行比较
                    mLastClickTime = time1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                pvTime.show();
                break;
        }
    }


    private void getData(final int inPosition, final boolean isOpen) {
        // Captured at request time so a later toggle cannot change the prefix these children
        // receive.
        final String level = currentLevel;
        retrofitHelper.subscribe(service.attendanceCompanyCountNew(HttpMap.companyAttendData(organizationId, dateStr, type, code)),
                new SubscriberInterface<AttendanceStationBean>() {
                    @Override
                    public void onNext(AttendanceStationBean bean) {
                        List<AttendanceStationBean.DeptListBean> deptList = bean.getDeptList();
                        if (isFirst) {
                            mView.setData(bean);
                            // The top-level code becomes the reference for all later responses.
                            code = bean.getCode();
                            if (deptList == null) {
                                // A null list shows the empty layout instead of rows.
                                attendanceStationAdapter.setNewData(null);
                                attendanceStationAdapter.setEmptyView(R.layout.empty_punish_layout);
                            } else {
                                for (AttendanceStationBean.DeptListBean deptListBean : deptList) {
                                    // Top-level rows use their bare id as their level, e.g. "12".
                                    deptListBean.setDepartlevel(deptListBean.getOrganizationId() + "");
                                }
                                deptListBeans.addAll(deptList);
                                attendanceStationAdapter.setNewData(deptListBeans);
                            }
                            isFirst = false;
                        } else {
                            // A matching code means this is a child load; responses with isOpen
                            // false change nothing.
                            if (code.equals(bean.getCode())) {
                                if (isOpen) {
                                    if (deptList == null) {
                                        alert("暂无子部门数据了");
                                    } else {
                                        for (AttendanceStationBean.DeptListBean deptListBean : deptList) {
                                            // Child levels extend the parent's level, e.g. "12" +
                                            // "-" + "30" gives "12-30".
                                            deptListBean.setDepartlevel(level + "-" + deptListBean.getOrganizationId());
                                        }
                                        // Children are inserted at the index the adapter reported
                                        // for the expanded row.
                                        deptListBeans.addAll(inPosition, deptList);
                                        attendanceStationAdapter.setNewData(deptListBeans);
                                    }
                                }
                            } else {
                                // A mismatched code resets all tree state and requests the top
                                // level again with the base organization.
                                isFirst = true;
                                code = "";
                                organizationId = TextUtils.isEmpty(clickTag) ? "" : UserSession.getOrganizationId();
                                deptListBeans.clear();
                                attendanceStationAdapter.notifyDataSetChanged();
                                getData(0, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error's message is shown to the user.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<AttendanceStationBean>>() {
                }.getType());
    }
}
