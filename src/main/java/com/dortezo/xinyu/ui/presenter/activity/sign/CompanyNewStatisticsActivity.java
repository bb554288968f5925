/*
 * Shows a company's attendance counts for one day as a department tree flattened into one
 * RecyclerView list. It starts at today's date and the session organization. getData sends
 * organizationId, date, type and code to the attendance count service. The first response after a
 * reset fills the header and top rows and stores its code. Later responses either insert child
 * rows under an expanded row or, if their code no longer matches, clear everything and reload.
 * Collapsing drops rows by departlevel prefix without a request, picking a date resets and
 * reloads, and tapping a row opens that department's statistics.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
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
import com.dortezo.xinyu.ui.adapter.AttendanceStationAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.CompanyNewStatisticsDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CompanyNewStatisticsActivity extends BaseActivity<CompanyNewStatisticsDelegate> implements View.OnClickListener {
    /**
     * True when the next response should rebuild the top level; the reset paths set it and it is
     * cleared once such a response is handled.
     */
    private boolean isFirst = true;
    private TimePickerView pvTime;
    private String date;
    private String organizationId;
    private String type;
    /**
     * Code from the last top-level response; each later response must carry the same code or the
     * whole tree is reloaded. Emptied when a new date is picked.
     */
    private String code;
    /**
     * Visible rows in display order. Each row's departlevel is the chain of organization ids from
     * its top ancestor joined by "-", which collapsing matches on. The adapter is handed this same
     * list, so it is edited in place and then passed back.
     */
    private final LinkedList<AttendanceStationBean.DeptListBean> deptListBeans = new LinkedList<>();
    /**
     * Path of the row last expanded or collapsed; getData uses it to build child paths.
     */
    private String currentLevel;
    private AttendanceStationAdapter attendanceStationAdapter;
    private String userSum;
    private String clickTag;
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted row taps.
     */
    public static final long TIME_INTERVAL = 1000L;

    @Override
    public void created(Bundle savedInstanceState) {
        super.created(savedInstanceState);
        mView.getTitle_view().setRightImage(R.mipmap.search_right);
        clickTag = getIntent().getStringExtra("clickTag");
        organizationId = UserSession.getOrganizationId();
        date = DateUtils.getCurrentDateSpec();
        mView.getTime().setText(date);
        getData(0, false);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                CompanyNewStatisticsActivity.this.date = format.format(date);
                mView.getTime().setText(CompanyNewStatisticsActivity.this.date);
                // Resetting isFirst and code and restoring the session organization makes the next
                // response load the top level for the new date, as on first entry.
                isFirst = true;
                code = "";
                deptListBeans.clear();
                attendanceStationAdapter.notifyDataSetChanged();
                organizationId = UserSession.getOrganizationId();
                getData(0, false);
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .build();
        attendanceStationAdapter = new AttendanceStationAdapter(R.layout.list_item_attendance);
        mView.getmRecyclerView().setAdapter(attendanceStationAdapter);
        setOnListener();
    }


    private void setOnListener() {
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSearchApply(CompanyNewStatisticsActivity.this, 1, "attendance", date, "");
            }
        });

        attendanceStationAdapter.setOnCheckItemClickListener(new AttendanceStationAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItem(int position, boolean open, String level, int organizationId) {
                currentLevel = level;
                // Stored as the request parameter, so the next getData asks for this
                // organization's children.
                CompanyNewStatisticsActivity.this.organizationId = organizationId + "";
                if (open) {
                    getData(position, open);
                } else {
                    if (deptListBeans == null || deptListBeans.size() == 0) {
                        return;
                    }
                    Iterator<AttendanceStationBean.DeptListBean> iterator = deptListBeans.iterator();
                    while (iterator.hasNext()) {
                        AttendanceStationBean.DeptListBean deptListBean = iterator.next();
                        // Matches only descendants: collapsing "7" removes "7-9" and "7-9-3" but
                        // keeps "7" itself and a top row "70", whose path does not start with
                        // "7-".
                        if (deptListBean.getDepartlevel().startsWith(currentLevel + "-")) {
                            iterator.remove(); // 删除元素
                        }
                    }
                    attendanceStationAdapter.setNewData(deptListBeans);
                }
            }
        });

        attendanceStationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentClickTime = System.currentTimeMillis();
                // Ignores taps within TIME_INTERVAL of the last accepted one; mLastClickTime only
                // moves when a tap gets through.
                if (currentClickTime - mLastClickTime > TIME_INTERVAL) {
                    if (deptListBeans != null) {
                        // An expanded row passes isCrew "0" with its getUserSum; a collapsed row
                        // passes "1" with its getAllUserSum.
                        String isCrew = deptListBeans.get(position).isOpen() ? "0" : "1";
                        userSum = (deptListBeans.get(position).isOpen() ? deptListBeans.get(position).getUserSum() : deptListBeans.get(position).getAllUserSum()) + "";
                        Skip.toDeptNewStatistics(CompanyNewStatisticsActivity.this, deptListBeans.get(position).getOrganizationId() + "",
                                deptListBeans.get(position).getDeptName(), date, isCrew, userSum);
                        mLastClickTime = currentClickTime;
                    }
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

    private void getData(final int inPosition, final boolean open) {
        // Captured when the request starts, so child paths use the row that was expanded even if
        // currentLevel changes before the response arrives.
        final String level = currentLevel;
        retrofitHelper.subscribe(this, service.attendanceCompanyCount(HttpMap.companyAttendData(organizationId, date, type, code)), new SubscriberInterface<AttendanceStationBean>() {
            @Override
            public void onNext(AttendanceStationBean entity) {
                List<AttendanceStationBean.DeptListBean> deptList = entity.getDeptList();
                // First response after a reset: header figures and code come from it, and each top
                // row gets its own organization id as departlevel.
                if (isFirst) {
                    mView.setData(entity);
                    code = entity.getCode();
                    if (deptList == null) {
                        attendanceStationAdapter.setNewData(null);
                        attendanceStationAdapter.setEmptyView(R.layout.empty_punish_layout);
                    } else {
                        for (AttendanceStationBean.DeptListBean deptAllBean : deptList) {
                            deptAllBean.setDepartlevel(deptAllBean.getOrganizationId() + "");
                        }
                        deptListBeans.addAll(deptList);
                        attendanceStationAdapter.setNewData(deptListBeans);
                    }
                    isFirst = false;
                } else {
                    // Same data code, so this is a child load: children go in at inPosition with
                    // paths extending the expanded row's, e.g. level "7" and child 9 give "7-9".
                    if (code.equals(entity.getCode())) {
                        if (open) {
                            // A null child list leaves the tree unchanged and only shows a notice.
                            if (deptList == null) {
                                alert("暂无子部门数据了");
                                return;
                            }
                            for (AttendanceStationBean.DeptListBean deptListBean : deptList) {
                                deptListBean.setDepartlevel(level + "-" + deptListBean.getOrganizationId());
                            }
                            deptListBeans.addAll(inPosition, deptList);
                            attendanceStationAdapter.setNewData(deptListBeans);
                        }
                    } else {
                        // The data code changed on the server side: reload from the top level
                        isFirst = true;
                        deptListBeans.clear();
                        attendanceStationAdapter.notifyDataSetChanged();
                        // Restores the session organization so the reload fetches the top level
                        // rather than the children last asked for.
                        organizationId = UserSession.getOrganizationId();
                        getData(0, false);
                    }
                }
            }
        }, new TypeToken<BaseBean<AttendanceStationBean>>() {
        }.getType());
    }
}
