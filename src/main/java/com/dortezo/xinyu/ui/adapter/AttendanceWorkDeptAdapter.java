/*
 * Lists per-person attendance for a department. Each row shows the name, work number, on/off time
 * range and a colored status label, and tapping the row greys its texts and opens the sign detail
 * screen through Skip.toSignDetail. getStaus builds the label from the bean's flags,
 * getStatusColor maps that label back to a color by substring, and setTime decides how much of the
 * time range to show.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.util.UiUtils;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class AttendanceWorkDeptAdapter extends BaseQuickAdapter<DeptAttendanceModel.AttendanceDataBean, BaseViewHolder> {

    public AttendanceWorkDeptAdapter(int layoutId, List<DeptAttendanceModel.AttendanceDataBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeptAttendanceModel.AttendanceDataBean item) {
        helper.setText(R.id.name, item.getNickName() + "-" + item.getUserName());
        // Reset on every bind because a click greys these views directly, and a recycled view
        // would otherwise carry the grey into another person's row; the status color is set again
        // below in any case.
        UiUtils.restoreTextColor((TextView) helper.getView(R.id.name));
        UiUtils.restoreTextColor((TextView) helper.getView(R.id.time));
        if (!TextUtils.isEmpty(item.getWorkNum())) {
            helper.setText(R.id.work_num, item.getWorkNum());
        } else {
            helper.setText(R.id.work_num, "/");
        }
        setTime(helper, DateUtils.formatDate(item.getOnworkTime(), "HH:mm"), DateUtils.formatDate(item.getOffworkTime(), "HH:mm"));
        String staus = getStaus(item);
        helper.setText(R.id.status, staus);
        helper.setTextColor(R.id.status, getStatusColor(staus));
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither time recorded the tap is ignored, and the row keeps its normal
                // colors.
                if (item.getOnworkTime() == 0 && item.getOffworkTime() == 0) {
                    return;
                }
                helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.text_un_color));
                helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.text_un_color));
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.text_un_color));
                Skip.toSignDetail(mContext, item);
            }
        });
    }

    /**
     * Checks "请假" first, so a combined label such as "迟到、请假" gets #3E9AF7 rather than red; a label
     * that matches none of the checks yields 0.
     */
    private int getStatusColor(String s) {
        if (s.contains("请假"))
            return Color.parseColor("#3E9AF7");
        else if (s.contains("迟到"))
            return Color.parseColor("#EB3E43");
        else if (s.contains("早退") || s.contains("缺卡"))
            return Color.parseColor("#FF9905");
        else if (s.contains("正常"))
            return Color.parseColor("#2c2c2c");
        return 0;

    }

    /**
     * Picks only one of late, early, missing punch or normal, in that priority, and appends "、请假"
     * when getWorkLeaveStart is 1; late=1 with leave=1 gives "迟到、请假".
     */
    private String getStaus(DeptAttendanceModel.AttendanceDataBean item) {
        String s = "";
        if (item.getWorkLeaveStart() == 1) {
            s = "、请假";
        }
        if (item.getLateStatus() == 1) {
            return "迟到" + s;
        } else if (item.getEarlyStatus() == 1) {
            return "早退" + s;
        } else if (item.getWorkStatus() == 1) {
            return "缺卡" + s;
        }
        return "正常" + s;
    }

    /**
     * A side whose formatted string equals "0" counts as absent: with both present the row shows
     * "08:30-17:30", with one present it shows only that time, and with neither it shows "/".
     */
    private void setTime(BaseViewHolder helper, String onTime, String offTime) {
        if (!onTime.equals("0") && !offTime.equals("0")) {
            helper.setText(R.id.time, onTime + "-" + offTime);
        } else {
            if (!onTime.equals("0")) {
                helper.setText(R.id.time, onTime);
            } else if (!offTime.equals("0")) {
                helper.setText(R.id.time, offTime);
            } else {
                helper.setText(R.id.time, "/");
            }
        }
    }
}
