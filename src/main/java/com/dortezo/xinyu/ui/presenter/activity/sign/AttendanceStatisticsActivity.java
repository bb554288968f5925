/*
 * Shows attendance counts per department for one day as a tree that opens and closes in place
 * inside one flat list. Each request goes through getData, whose reply either fills the root rows,
 * inserts a department's child rows, or, when its code differs from the one saved on the first
 * load, clears everything and reloads from the root. The state they share is deptListBeans, which
 * the adapter shows directly, plus organizationId, currentLevel, code and isFirst, which the
 * adapter callbacks and the date picker set before each request. Picking a date resets that state
 * and starts over.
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
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.AttendanceStationAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.AttendanceStatisticsDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AttendanceStatisticsActivity extends BaseActivity<AttendanceStatisticsDelegate>
        implements View.OnClickListener {

    /**
     * Organization the next request asks for: the company id when there is no clickTag, the user's
     * organization id otherwise, and a department id once a row is opened or closed.
     */
    private String organizationId;
    /**
     * Code from the first reply; later replies are merged only when they carry the same code.
     */
    private String code;
    /**
     * True until the first reply is applied, and again after each reset, so the next reply
     * rebuilds the root rows.
     */
    private boolean isFirst = true;
    private AttendanceStationAdapter attendanceStationAdapter;
    private TimePickerView pvTime;
    private String dateStr;
    /**
     * Level of the row last opened or closed; a level is the row's ancestors' ids and its own
     * joined by dashes, such as "12-34".
     */
    private String currentLevel;
    /**
     * Flat list of every visible row at any depth; setNewData is given this same list except when
     * a first reply has no rows, so edits here change what is shown.
     */
    private final LinkedList<AttendanceStationBean.DeptListBean> deptListBeans = new LinkedList<>();
    private String type;
    private String userSum;
    private String clickTag;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mView.getTitle_view().setRightImage(R.mipmap.search_right);

        clickTag = getIntent().getStringExtra("clickTag");
        organizationId = TextUtils.isEmpty(clickTag) ? UserSession.getCompanyId() : UserSession.getOrganizationId();

        // type is "1" when a clickTag was passed and empty otherwise, and is sent with every
        // request.
        type = TextUtils.isEmpty(clickTag) ? "" : "1";

        dateStr = DateUtils.getCurrentDateSpec();

        mView.getTime().setText(dateStr);
        getData(0, false);

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dateStr = sdf.format(date);
                mView.getTime().setText(dateStr);
                isFirst = true;
                // Same reset as a code mismatch in getData: drop the code and all rows so the next
                // reply is treated as a first load.
                code = "";
                deptListBeans.clear();
                attendanceStationAdapter.notifyDataSetChanged();
                // Restores the starting organization so the reload begins from the root rather
                // than from the last opened department.
                organizationId = TextUtils.isEmpty(clickTag) ? UserSession.getCompanyId() : UserSession.getOrganizationId();
                getData(0, false);
            }
        }).setSubmitColor(Color.parseColor("#2AD1B7"))
                .setCancelColor(Color.parseColor("#2AD1B7"))
                .build();

        attendanceStationAdapter = new AttendanceStationAdapter(R.layout.list_item_attendance);
        mView.getmRecyclerView().setAdapter(attendanceStationAdapter);
        setOnListener();
    }

    private void setOnListener() {

        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSearchApply(AttendanceStatisticsActivity.this, 1, "attendance", dateStr, "");
            }
        });

        attendanceStationAdapter.setOnCheckItemClickListener(new AttendanceStationAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItem(int position, boolean isOpen, String currentLevel, int organizationId) {

                AttendanceStatisticsActivity.this.currentLevel = currentLevel;
                // The next getData call sends this department's id.
                AttendanceStatisticsActivity.this.organizationId = organizationId + "";

                // Opening fetches the children from the server; closing works only on the local
                // list, with no request.
                if (isOpen) {
                    getData(position, isOpen);
                } else {
                    if (deptListBeans == null || deptListBeans.size() == 0) {
                        return;
                    }

                    Iterator<AttendanceStationBean.DeptListBean> it = deptListBeans.iterator();
                    while (it.hasNext()) {
                        AttendanceStationBean.DeptListBean deptListBean = it.next();
                        // Removes every descendant of the closed row: with currentLevel "12", rows
                        // "12-34" and "12-34-56" go, while "12" itself and a sibling "123" stay
                        // because of the trailing dash.
                        if (deptListBean.getDepartlevel().startsWith(currentLevel + "-")) {
                            it.remove();
                        }
                    }
                    attendanceStationAdapter.setNewData(deptListBeans);
                }
            }
        });

        attendanceStationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (deptListBeans == null)
                    return;

                if (deptListBeans.size() <= 0) {
                    return;
                }
                // An open row sends rule "0" with its getUserSum count; a closed one sends rule
                // "1" with getAllUserSum.
                String rule = (deptListBeans.get(position)).isOpen() ? "0" : "1";

                userSum = (deptListBeans.get(position).isOpen() ?
                        deptListBeans.get(position).getUserSum() : deptListBeans.get(position).getAllUserSum()) + "";

                // companyFlag is 1 when the screen was opened without a clickTag and 0 with one.
                int companyFlag = TextUtils.isEmpty(clickTag) ? 1 : 0;

                Skip.toSignDeptData(AttendanceStatisticsActivity.this, deptListBeans.get(position).getOrganizationId() + "", deptListBeans.get(position)
                        .getDeptName(), dateStr, rule, userSum, companyFlag);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the view with id time opens the date picker.
        if (v.getId() == R.id.time) {
            pvTime.show();
        }
    }

    /**
     * When isOpen is true, the reply's rows are inserted into the list starting at inPosition,
     * with levels prefixed by the currentLevel this request was sent for.
     */
    private void getData(final int inPosition, final boolean isOpen) {
        // Captures the level at send time, so the children's prefix matches the row that asked for
        // them even if currentLevel changes before the reply arrives.
        final String level = currentLevel;

        retrofitHelper.subscribe(this, service.attendanceCompanyCount(HttpMap.companyAttendData(organizationId, dateStr, type, code)),
                new SubscriberInterface<AttendanceStationBean>() {
                    @Override
                    public void onNext(AttendanceStationBean attendanceStationBean) {

                        List<AttendanceStationBean.DeptListBean> rows = attendanceStationBean.getDeptList();

                        // The first reply fixes code and gives each root row its own id as level,
                        // so id 12 gets level "12".
                        if (isFirst) {
                            mView.setData(attendanceStationBean);
                            code = attendanceStationBean.getCode();
                            // With no rows the adapter is emptied and shows the empty layout, and
                            // deptListBeans stays empty as it was before this load.
                            if (rows == null) {
                                attendanceStationAdapter.setNewData(null);
                                attendanceStationAdapter.setEmptyView(R.layout.empty_punish_layout);
                            } else {
                                for (AttendanceStationBean.DeptListBean deptListBean : rows) {
                                    deptListBean.setDepartlevel(deptListBean.getOrganizationId() + "");
                                }
                                deptListBeans.addAll(rows);
                                attendanceStationAdapter.setNewData(deptListBeans);
                            }
                            isFirst = false;
                        } else if (code.equals(attendanceStationBean.getCode())) {
                            // A reply with the same code but isOpen false changes nothing here.
                            if (isOpen) {
                                if (rows == null) {
                                    alert("暂无子部门数据了");
                                } else {
                                    for (AttendanceStationBean.DeptListBean deptListBean : rows) {
                                        // A child with id 34 under level "12" gets "12-34", which
                                        // the prefix test in the collapse handler later matches.
                                        deptListBean.setDepartlevel(level + "-" + deptListBean.getOrganizationId());
                                    }
                                    // Inserts the children at inPosition as given by the adapter
                                    // callback, shifting later rows down.
                                    deptListBeans.addAll(inPosition, rows);
                                    attendanceStationAdapter.setNewData(deptListBeans);
                                }
                            }
                        } else {
                            // A reply with a different code discards the whole tree: state is
                            // reset as on a date change and the root is fetched again.
                            isFirst = true;
                            code = "";
                            deptListBeans.clear();
                            attendanceStationAdapter.notifyDataSetChanged();
                            organizationId = TextUtils.isEmpty(clickTag) ? UserSession.getCompanyId() : UserSession.getOrganizationId();
                            getData(0, false);
                        }
                    }
                }, new TypeToken<BaseBean<AttendanceStationBean>>(){}.getType());
    }

}
