/*
 * Lists attendance rules. Each row shows the rule name given at construction and the item's six
 * on-work and off-work times, each marked when it falls on the next day.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceMenuBean.AttendanceRulesBean;

import java.util.List;

public class AttendanceRuleAdapter extends BaseQuickAdapter<AttendanceRulesBean, BaseViewHolder> {

    private final String perifyName;

    public AttendanceRuleAdapter(int layoutResId, List<AttendanceRulesBean> datas, String name) {
        super(layoutResId, datas);
        perifyName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper,  AttendanceRulesBean item) {
        // The same name, fixed at construction, appears on every row.
        helper.setText(R.id.attendance_name, perifyName);
        String onFlag = "";
        String offFlag = "";
        String startTimeFlagTime = "";

        String endTimeFlagTime = "";
        String offStartTime = "";

        String offEndTime = "";
        // A flag of 1 puts "（次日）" (next day) before its time, and any other value adds nothing.
        // For example, offWorkTimeFlag 1 with offWorkTime "02:00" gives "下班时间：（次日）02:00".
        onFlag = item.getOnWorkTimeFlag() == 1 ? "（次日）" : "";
        offFlag = item.getOffWorkTimeFlag() == 1 ? "（次日）" : "";
        startTimeFlagTime = item.getOnWorkStartTimeFlag() == 1 ? "（次日）" : "";

        endTimeFlagTime = item.getOnWorkEndTimeFlag() == 1 ? "（次日）" : "";
        offStartTime = item.getOffWorkStartTimeFlag() == 1 ? "（次日）" : "";

        offEndTime = item.getOffWorkEndTimeFlag() == 1 ? "（次日）" : "";


        helper.setText(R.id.onwork_time_view, "上班时间：" + onFlag + item.getOnWorkTime());
        helper.setText(R.id.onwork_start_view, "上班开始时间：" + startTimeFlagTime + item.getOnWorkStartTime());
        helper.setText(R.id.onwork_end_view, "上班结束时间：" + endTimeFlagTime + item.getOnWorkEndTime());
        helper.setText(R.id.offwork_time_view, "下班时间：" + offFlag + item.getOffWorkTime());
        helper.setText(R.id.offwork_start_view, "下班开始时间：" + offStartTime + item.getOffWorkStartTime());
        helper.setText(R.id.offwork_end_view, "下班结束时间：" + offEndTime + item.getOffWorkEndTime());

    }
}
