/*
 * Fills one row per room session from a PerformDetailBean.ListBean. Times are formatted with
 * DateUtils, cent amounts are divided by 100 for display, and the on-stage users are joined into
 * one multi-line text.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PerformDetailBean;
import com.dalsato.mvp.util.DateUtils;

/**
 * One room session counted for a performance: room, times, people, earnings (cents) and who went
 * on stage.
 */
public class PerformanceAdapter extends BaseQuickAdapter<PerformDetailBean.ListBean, BaseViewHolder> {

    public PerformanceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerformDetailBean.ListBean item) {
        helper.setText(R.id.room_name, item.getRoomName());
        // A close time of 0 leaves the part after "~" empty; otherwise only the close hour and
        // minute are shown.
        helper.setText(R.id.time, DateUtils.formatDate(item.getOpenTime(), "yyyy-MM-dd HH:mm")
                + "~" + (item.getCloseTime() == 0 ? "" : DateUtils.formatDate(item.getCloseTime(), "HH:mm")));
        helper.setText(R.id.reserveUserName, "订房人：" + (TextUtils.isEmpty(item.getReserveUserName()) ? "" : item.getReserveUserName()));
        helper.setText(R.id.belongUserName, "归属人：" + (TextUtils.isEmpty(item.getBelongUserName()) ? "" : item.getBelongUserName()));
        // Earnings are in cents: 12345 becomes "123.45元".
        helper.setText(R.id.amount, String.format("%.2f元", item.getEarningAmount() / 100.0));
        StringBuilder upStage = new StringBuilder();
        if (item.getUpStageInfoList() != null) {
            for (PerformDetailBean.ListBean.UpStageInfoListBean user : item.getUpStageInfoList()) {
                if (upStage.length() > 0) upStage.append('\n');
                // Each user gives one line: nickname, "-", organization, two spaces, then the
                // price in yuan appended as a double, so 1500 cents shows as "15.0元", not
                // "15.00元".
                upStage.append(user.getNickName()).append('-').append(user.getOrganizationName())
                        .append("  ").append(user.getTicketPrice() / 100.0).append('元');
            }
        }
        // A null or empty user list leaves this text blank.
        helper.setText(R.id.content, upStage);
    }
}
