/*
 * Fills one card per hourly session with the room, date, start time, duration, amounts and split
 * status, and shows a go_pay button only while the session is in service. Money fields are divided
 * by 100.0 for display. getStatus and getColor map the same status codes, 1 to 3, to a label and a
 * text color.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.HourSceneBean;
import com.dalsato.mvp.util.Utils;

public class HourSceneAdapter extends BaseQuickAdapter<HourSceneBean, BaseViewHolder> {
    public HourSceneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HourSceneBean item) {
        helper.setText(R.id.hour_room, "包厢名称：" + item.getRoomName());
        helper.setText(R.id.hour_date, "日期：" + DateUtil.formatDate(item.getBeginTime(), "yyyy-MM-dd"));
        helper.setText(R.id.hour_start, "开始时间：" + DateUtil.formatDate(item.getBeginTime(), "HH:mm"));
        // A work time of 0 shows a dash instead of a formatted duration.
        helper.setText(R.id.hour_service, "服务时长：" + (item.getWorkTime() == 0 ? "——" : Utils.protuctHourMined(item.getWorkTime())));
        // The double is concatenated as it is, so 12050 prints as 120.5, with no padding to two
        // decimals.
        helper.setText(R.id.hour_amount, "服务金额：" + item.getAllMoney() / 100.0);
        helper.setText(R.id.hour_status, "分账状态：" + getStatus(item.getServiceStatus()));
        // A management fee of zero shows a dash rather than 0.0.
        helper.setText(R.id.manager_amount, "管理费扣除：" + (item.getManageAmount() != 0 ? String.valueOf(item.getManageAmount() / 100.0) : "——"));
        helper.setText(R.id.pre_amount, "预计到账金额：" + item.getPreAmount() / 100.0);
        helper.setTextColor(R.id.hour_status, getColor(item.getServiceStatus()));
        helper.setVisible(R.id.go_pay, item.getServiceStatus() == 1);
        // The listener captures this bind's item, so a recycled row always opens the session it
        // currently shows.
        helper.getView(R.id.go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toUserRoomCode(mContext, item.getIsSessionType(), item.getRoomId()
                         , item.getConsumeHistoryId(), String.valueOf(item.getPayUserId()));
            }
        });
    }

    /**
     * Statuses 1, 2 and 3 map to three color resources; any other value returns 0, which as a
     * color int is fully transparent.
     */
    private int getColor(int serviceStatus) {
        if (serviceStatus == 1) {
            return mContext.getResources().getColor(R.color.cash_success);
        } else if (serviceStatus == 2) {
            return mContext.getResources().getColor(R.color.text_color);
        } else if (serviceStatus == 3) {
            return mContext.getResources().getColor(R.color.msg_text);
        }
        return 0;
    }

    /**
     * Uses the same codes as getColor: 1 is in service, 2 is awaiting split and 3 is split. Any
     * other code leaves only the prefix.
     */
    private String getStatus(int serviceStatus) {
        if (serviceStatus == 1) {
            return "服务中";
        } else if (serviceStatus == 2) {
            return "待分账";
        } else if (serviceStatus == 3) {
            return "已分账";
        }
        return "";
    }
}
