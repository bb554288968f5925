/*
 * Shows a date's safety-report statistics as an expandable department tree inside one flat
 * RecyclerView list. requestReportStatist sends the fields departmentId, isContain and
 * attendanceDay. Its callback either fills the list on first load, splices a department's children
 * in below it on expand, or strips its descendants back out on collapse. The adapter's check-item
 * callback sets those fields before each request, and the date picker resets them all and reloads
 * from the top. Each row's departlevel holds the dash-joined chain of department IDs from its top
 * row down, and collapse matches on that chain.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SafeReportStatistBean;
import com.dortezo.xinyu.core.bean.SafeReportStatistBean.RespListBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.SafeReportStatistAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CompanySafeStatistDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CompanySafeStatistActivity extends BaseActivity<CompanySafeStatistDelegate> {
    private TimePickerView pvTime;
    private String attendanceDay; //考勤日期
    private String departmentId;

    private SafeReportStatistAdapter safeReportStatistAdapter;
    /**
     * Departlevel path of the row last expanded or collapsed; it is emptied on a date change.
     */
    private String currentLevel;
    /**
     * True until the first response for the current date has been handled; it selects the
     * full-fill branch in requestReportStatist.
     */
    private boolean isFirst = true;
    /**
     * Sent with each request: "0" when expanding a row, "1" on first load, after a date change and
     * when collapsing.
     */
    private String isContain = "1";
    /**
     * Backing list handed to the adapter. Expand inserts into it by index and collapse removes
     * through its iterator, so it must keep the rows in on-screen order.
     */
    private final LinkedList<RespListBean> beanList = new LinkedList<>();
    private int hasDept;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {
        attendanceDay = DateUtils.getCurrentDateSpec();
        mView.getSafe_date().setText(attendanceDay);
        initPickTime();
        // 1 means department scope, which gives the department title and starts departmentId at
        // the user's organization; otherwise departmentId stays null.
        hasDept = getIntent().getIntExtra("hasDept", 0);
        mView.getTitleView().setTitleText(hasDept == 1 ? "部门报备统计" : "企业报备统计");
        if (hasDept == 1) departmentId = UserSession.getOrganizationId();

        safeReportStatistAdapter = new SafeReportStatistAdapter(R.layout.list_item_procotol);
        mView.getRecy_statistics().setAdapter(safeReportStatistAdapter);
        safeReportStatistAdapter.bindToRecyclerView(mView.getRecy_statistics());
        // Position 0 and false are not read on this call, because isFirst is still true.
        requestReportStatist(0, false);

        setOnListener();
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
                // Clearing the tree state and setting isFirst makes the reload take the first-load
                // branch and rebuild from an empty beanList, just as on opening.
                currentLevel = "";
                departmentId = hasDept == 1 ? UserSession.getOrganizationId() : null;
                isContain = "1";
                isFirst = true;
                beanList.clear();
                safeReportStatistAdapter.notifyDataSetChanged();
                requestReportStatist(0, false);
            }

        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF")).build();
    }

    private void setOnListener() {
        safeReportStatistAdapter.setOnCheckItemClickListener((inPosition, isOpen, level, departId) -> {
            currentLevel = level;
            departmentId = String.valueOf(departId);
            // Expanding sends "0" and collapsing sends "1"; the same isOpen flag later picks which
            // branch handles the response.
            isContain = isOpen ? "0" : "1";
            requestReportStatist(inPosition, isOpen);
        });

        safeReportStatistAdapter.setOnItemClickListener((adapter, view, position) -> {
            RespListBean item = (RespListBean) adapter.getData().get(position);
            // Navigation happens only when isFastClick returns true and the tapped row exists, and
            // it carries the scope flag and the currently chosen date.
            if (FastClickUtils.isFastClick() && item != null) {
                Skip.toDeptSafeStatist(this, hasDept, item.getDepartmentName(), item.getDepartmentId(), attendanceDay);
            }
        });

        mView.getSafe_date().setOnClickListener(v -> pvTime.show());
    }

    /**
     * inPosition is the list index where expanded children go, and isOpen tells expand from
     * collapse; both are read only after the first load.
     */
    private void requestReportStatist(final int inPosition, final boolean isOpen) {
        // Captured now so the response is tagged with the level of the row tapped for this
        // request, even if currentLevel changes before it arrives.
        final String level = currentLevel;
        retrofitHelper.subscribe(this,
                service.getCompanySafeStatistics(HttpMap.putSafeStatist(departmentId, isContain, attendanceDay)),
                new SubscriberInterface<SafeReportStatistBean>() {
                    @Override
                    public void onNext(SafeReportStatistBean bean) {
                        List<RespListBean> respList = bean.getRespList();
                        if (isFirst) {
                            mView.getSafe_people().setText("缴纳人数：" + bean.getTotalSumUser() + "人");
                            // A null or empty list clears the adapter and shows the empty layout,
                            // and beanList stays empty.
                            if (respList != null && respList.size() != 0) {
                                for (RespListBean respListBean : respList) {
                                    // Top-level rows use their own ID as their level; for example
                                    // department 12 becomes "12", the root that every child path
                                    // extends.
                                    respListBean.setDepartlevel("" + respListBean.getDepartmentId());
                                }
                                beanList.addAll(respList);
                                safeReportStatistAdapter.setNewData(beanList);
                            } else {
                                safeReportStatistAdapter.setNewData(null);
                                safeReportStatistAdapter.setEmptyView(R.layout.empty_punish_layout);
                            }
                            isFirst = false;
                        } else {
                            // Expand: under level "12", child 34 gets the path "12-34" before the
                            // batch is inserted at inPosition.
                            if (isOpen) {
                                for (RespListBean respListBean : respList) {
                                    respListBean.setDepartlevel(level + "-" + respListBean.getDepartmentId());
                                }
                                beanList.addAll(inPosition, respList);
                                // When inserting below a row, the first returned entry gives its
                                // four totals to the row just above and is then removed, so that
                                // row's counts are refreshed and only the other entries stay as
                                // children. Example: inserting [A, B, C] at 5 copies A's totals
                                // onto row 4 and leaves B and C at 5 and 6. At 0 nothing is merged
                                // and all entries stay.
                                if (inPosition > 0) {
                                    RespListBean lastBean = beanList.get(inPosition);
                                    RespListBean currentBean = beanList.get(inPosition - 1);
                                    currentBean.setPayTotalSumUser(lastBean.getPayTotalSumUser());
                                    currentBean.setNotSafeTotalSum(lastBean.getNotSafeTotalSum());
                                    currentBean.setSafeTotalSum(lastBean.getSafeTotalSum());
                                    currentBean.setErrorSafeTotalSum(lastBean.getErrorSafeTotalSum());
                                    beanList.remove(inPosition);
                                }
                                safeReportStatistAdapter.setNewData(beanList);
                            } else {
                                //判断集合中是那条数据的子集
                                Iterator<RespListBean> itemData = beanList.iterator();
                                while (itemData.hasNext()) {
                                    RespListBean itemBean = itemData.next();
                                    // The row whose ID matches the first returned entry takes that
                                    // entry's four totals.
                                    if (itemBean.getDepartmentId() == respList.get(0).getDepartmentId()) {
                                        itemBean.setPayTotalSumUser(respList.get(0).getPayTotalSumUser());
                                        itemBean.setNotSafeTotalSum(respList.get(0).getNotSafeTotalSum());
                                        itemBean.setSafeTotalSum(respList.get(0).getSafeTotalSum());
                                        itemBean.setErrorSafeTotalSum(respList.get(0).getErrorSafeTotalSum());
                                    }

                                    // Every descendant path begins with the level plus a dash, so
                                    // level "12" drops "12-34" and "12-34-56" but keeps row "12"
                                    // itself and an unrelated "123".
                                    if (itemBean.getDepartlevel().startsWith(level + "-")) {
                                        itemData.remove();
                                    }
                                }
                                // beanList is handed over again after the in-place changes so the
                                // adapter redraws.
                                safeReportStatistAdapter.setNewData(beanList);
                            }
                        }
                    }
                }, new TypeToken<BaseBean<SafeReportStatistBean>>() {
                }.getType());
    }


}
