/*
 * Lists withdrawal records: each row shows the date, the amount as a negative value, the remaining
 * balance and a status badge, and tapping a row opens the withdrawal status screen with that
 * record's fields.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.ReportListBean;
import com.dalsato.mvp.util.DateUtils;

public class CashRecordAdapter extends BaseQuickAdapter<ReportListBean.UserExtractionRecordsBean, BaseViewHolder> {

    public CashRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReportListBean.UserExtractionRecordsBean item) {
        helper.setText(R.id.cash_date, DateUtils.formatDate(item.getAddTime()));
        // Amount is in cents, so 12345 becomes "-123.45".
        helper.setText(R.id.cash_money, "-" + String.format("%.2f", Double.valueOf(item.getAmount() / 100.0)));
        // A zero balance hides the text instead of printing 0.00.
        helper.setText(R.id.cash_yue, item.getBalanceAmt() == 0 ? "" : "余额：" + String.format("%.2f", item.getBalanceAmt()));
        swichStatus(item.getStatus(), helper);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw stored values, not the formatted strings shown in the row.
                Skip.toCashStatus(mContext, item.getStatus(), item.getAmount(), item.getServiceAmt(), item.getAccount(), item.getAddTime(), item.getEstimateTime(), item.getRemark(), item.getRechargeNo());
            }
        });
    }

    /**
     * Statuses 0 and 1 share the in-progress styling, 2 is success and 3 is failure; any other
     * value leaves the text, background and colour that the recycled view held before.
     */
    private void swichStatus(int status, BaseViewHolder helper) {
        switch (status) {
            case 0:
            case 1:
                helper.setText(R.id.cash_status, "提现中");
                helper.getView(R.id.cash_status).setBackground(mContext.getResources().getDrawable(R.mipmap.cash_mid));
                helper.setTextColor(R.id.cash_status, mContext.getResources().getColor(R.color.cash_mid));
                break;
            case 2:
                helper.setText(R.id.cash_status, "成功");
                helper.getView(R.id.cash_status).setBackground(mContext.getResources().getDrawable(R.mipmap.cash_success));
                helper.setTextColor(R.id.cash_status, mContext.getResources().getColor(R.color.meeting_status));
                break;
            case 3:
                helper.setText(R.id.cash_status, "失败");
                helper.getView(R.id.cash_status).setBackground(mContext.getResources().getDrawable(R.mipmap.cash_fail));
                helper.setTextColor(R.id.cash_status, mContext.getResources().getColor(R.color.text_color));
                break;
        }
    }
}
