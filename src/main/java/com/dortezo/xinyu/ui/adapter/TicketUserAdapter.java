/*
 * Shows ticket rows with a fixed title, the price as a yuan amount, and the end and add times
 * formatted by DateUtils.formatDateLate, all in msg_text color.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;

public class TicketUserAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {

    public TicketUserAdapter(int layoutResId, ArrayList<TicketListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder item, TicketListBean.ListBean itemData) {
        item.setText(R.id.ticketName, "入场券");
        // The price is divided by 100.0 and concatenated as a double, so 1500 reads "¥15.0元".
        item.setText(R.id.ticket_amount, "¥" + itemData.getPrice() / 100.0 + "元");
        // The line labelled as the valid time takes only the end time.
        item.setText(R.id.ticketTime, "有效时间：" + DateUtils.formatDateLate(itemData.getEndTime()));
        item.setText(R.id.ticketHour, "购买时间：" + DateUtils.formatDateLate(itemData.getAddTime()));
        item.setTextColor(R.id.ticketName, mContext.getResources().getColor(R.color.msg_text));
        item.setTextColor(R.id.ticketHour, mContext.getResources().getColor(R.color.msg_text));
        item.setTextColor(R.id.ticketTime, mContext.getResources().getColor(R.color.msg_text));
    }
}
