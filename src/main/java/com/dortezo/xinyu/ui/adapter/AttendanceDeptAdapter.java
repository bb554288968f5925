/*
 * Binds per-employee attendance records to list rows, showing name, clock-in and clock-out times,
 * and a status word colored by its content. The status text is built from the record's flags, and
 * the color is then derived from that same text, so the two must share keywords. Tapping a row
 * that has any clock time dims its text and opens the sign-in detail screen through Skip.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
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

/**
 * 部门考勤
 */

public class AttendanceDeptAdapter extends BaseQuickAdapter<DeptAttendanceModel.AttendanceDataBean, BaseViewHolder> {

    public AttendanceDeptAdapter(int layoutResId, List<DeptAttendanceModel.AttendanceDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeptAttendanceModel.AttendanceDataBean item) {

        // The click handler below recolors these views, and holders are reused, so their colors go
        // through UiUtils.restoreTextColor before each bind.
        UiUtils.restoreTextColor((TextView) helper.getView(R.id.name));
        UiUtils.restoreTextColor((TextView) helper.getView(R.id.time));
        helper.setText(R.id.name, item.getNickName() + "-" + item.getUserName());
        // Both times are formatted as HH:mm, and setTime treats a formatted value of "0" as no
        // punch.
        setTime(helper, DateUtils.formatDate(item.getOnworkTime(), "HH:mm"), DateUtils.formatDate(item.getOffworkTime(), "HH:mm"));
        String staus = getStaus(item);
        helper.setText(R.id.status, staus);
        helper.setTextColor(R.id.status, getStatusColor(staus));

        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records with neither clock-in nor clock-out ignore taps, with no dimming and no
                // navigation.
                if (item.getOnworkTime() == 0 && item.getOffworkTime() == 0) {
                    return;
                }

                helper.setTextColor(R.id.name,mContext.getResources().getColor(R.color.text_un_color));
                helper.setTextColor(R.id.time,mContext.getResources().getColor(R.color.text_un_color));
                helper.setTextColor(R.id.status,mContext.getResources().getColor(R.color.text_un_color));

                Skip.toSignDetail(mContext,item);

            }
        });
    }

    /**
     * 请假 is tested first, so "迟到、请假" is blue rather than red. After that, 迟到 gives red, 早退 or 缺卡
     * gives orange and 正常 gives dark gray.
     */
    private int getStatusColor(String s) {
        if (s.contains("请假")) {
            return Color.parseColor("#3E9AF7");
        }
        if (s.contains("迟到")) {
            return Color.parseColor("#EB3E43");
        }
        if (s.contains("早退") || s.contains("缺卡")) {
            return Color.parseColor("#FF9905");
        }
        if (s.contains("正常")){
            return Color.parseColor("#2c2c2c");
        }
        return 0;
    }

    /**
     * Only one main status is kept, in the order late, early, missing punch, then normal, with 、请假
     * appended when the leave flag is 1. For example, lateStatus 1, earlyStatus 1 and
     * workLeaveStart 1 give "迟到、请假".
     */
    private String getStaus(DeptAttendanceModel.AttendanceDataBean item) {
        String s = "";
        if (item.getWorkLeaveStart() == 1) {
            s = "、请假";
        }
        if (item.getLateStatus() == 1) {
            return "迟到" + s;
        }
        if (item.getEarlyStatus() == 1) {
            return "早退" + s;
        }
        if (item.getWorkStatus() == 1) {
            return "缺卡" + s;
        }

        return "正常" + s;
    }

    /**
     * Both times present give "09:00-18:00", one time shows just that time, and none shows "/".
     */
    private void setTime(BaseViewHolder helper, String onWorkTime, String offWorkTime) {

        if (!onWorkTime.equals("0") && !offWorkTime.equals("0")) {
            helper.setText(R.id.time, onWorkTime + "-" + offWorkTime);
        } else if (!onWorkTime.equals("0")) {
            helper.setText(R.id.time, onWorkTime);
        } else if (!offWorkTime.equals("0")) {
            helper.setText(R.id.time, offWorkTime);
        } else {
            helper.setText(R.id.time, "/");
        }
    }

}
