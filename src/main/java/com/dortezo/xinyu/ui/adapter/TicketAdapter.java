/*
 * Binds each AvailableTicketsBean to one list row: its name, an amount derived from the price, the
 * valid hours, the sale window, and optional shift and day labels. The purchasable flag then picks
 * between two complete sets of background, text colors and venue icon. Every bind writes both
 * sides of each visibility and color choice, so a reused row never keeps the look of the ticket it
 * showed before.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AvailableTicketsBean;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class TicketAdapter extends BaseQuickAdapter<AvailableTicketsBean, BaseViewHolder> {

    /**
     * Hands the row layout and the initial list to BaseQuickAdapter, which calls convert for each
     * row it binds.
     */
    public TicketAdapter(int layoutId, List<AvailableTicketsBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AvailableTicketsBean item) {
        viewHolder.setText(R.id.ticketName, item.getName());
        // A price that divides evenly by 100 is cast to int before the division, because the cast
        // binds tighter than the slash. So 1500 shows as "15" with no decimal part.
        if (item.getPrice() % 100 == 0) {
            //如果是整数
            viewHolder.setText(R.id.ticket_amount, String.valueOf((int) item.getPrice() / 100));
        } else {
            // Any other price is divided by 100.0 and keeps its fraction, so 1550 shows as "15.5".
            viewHolder.setText(R.id.ticket_amount, String.valueOf(item.getPrice() / 100.0));
        }
        // Only the hour and minute of the start and end times are used, joined by a tilde, so the
        // date part of either timestamp never shows.
        viewHolder.setText(R.id.ticketHour, "有效时间：" + DateUtils.formatDate(item.getStartTime(), "HH:mm") + "~" + DateUtils.formatDate(item.getEndTime(), "HH:mm"));
        viewHolder.setText(R.id.ticketTime, "售券时间：" + DateUtils.getCurrentDate2(item.getCanPurchaseStartTime()) + "-" + DateUtils.getCurrentDate2(item.getCanPurchaseEndTime()));
        // The venue icon appears for any positive occasion type. Which image it shows is chosen
        // further down, together with the colors.
        viewHolder.getView(R.id.img_swich).setVisibility(item.getOccasionType() > 0 ? View.VISIBLE : View.GONE);
        // The shift and restricted-day labels are hidden when their text is empty. Their text is
        // still set to "" in that case, so a reused row drops the old value.
        viewHolder.getView(R.id.able_swich).setVisibility(!TextUtils.isEmpty(item.getWorkType()) ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.ticket_day).setVisibility(TextUtils.isEmpty(item.getRestrictTicketDay()) ? View.GONE : View.VISIBLE);
        viewHolder.setText(R.id.able_swich, TextUtils.isEmpty(item.getWorkType()) ? "" : ("适用班次：" + item.getWorkType()));
        viewHolder.setText(R.id.ticket_day, !TextUtils.isEmpty(item.getRestrictTicketDay()) ? item.getRestrictTicketDay() : "");
        //是否购买
        if (item.isPurchase()) {
            // A purchasable ticket gets the able background, a white amount and msg_text for the
            // other labels. Occasion type 2 picks the launch icon; any other type picks the gold
            // one.
            viewHolder.setBackgroundRes(R.id.ll_ticket_bg, R.mipmap.ticket_able_icon);
            viewHolder.setTextColor(R.id.ticket_amount, mContext.getResources().getColor(R.color.white));
            viewHolder.setTextColor(R.id.ticketName, mContext.getResources().getColor(R.color.msg_text));
            viewHolder.setTextColor(R.id.ticketHour, mContext.getResources().getColor(R.color.msg_text));
            viewHolder.setTextColor(R.id.ticketTime, mContext.getResources().getColor(R.color.msg_text));
            viewHolder.setTextColor(R.id.able_swich, mContext.getResources().getColor(R.color.msg_text));
            viewHolder.setTextColor(R.id.ticket_day, mContext.getResources().getColor(R.color.msg_text));
            viewHolder.setImageResource(R.id.img_swich, item.getOccasionType() == 2 ? R.mipmap.launch_place : R.mipmap.gold_place);
        } else {
            // A ticket that cannot be bought gets the unable background and text_un_color on every
            // label, including the amount. It also gets the greyed _hui version of the same venue
            // icon.
            viewHolder.setBackgroundRes(R.id.ll_ticket_bg, R.mipmap.ticket_unable_icon);
            viewHolder.setTextColor(R.id.ticket_amount, mContext.getResources().getColor(R.color.text_un_color));
            viewHolder.setTextColor(R.id.ticketName, mContext.getResources().getColor(R.color.text_un_color));
            viewHolder.setTextColor(R.id.ticketHour, mContext.getResources().getColor(R.color.text_un_color));
            viewHolder.setTextColor(R.id.ticketTime, mContext.getResources().getColor(R.color.text_un_color));
            viewHolder.setTextColor(R.id.able_swich, mContext.getResources().getColor(R.color.text_un_color));
            viewHolder.setTextColor(R.id.ticket_day, mContext.getResources().getColor(R.color.text_un_color));
            viewHolder.setImageResource(R.id.img_swich, item.getOccasionType() == 2 ? R.mipmap.launch_place_hui : R.mipmap.gold_place_hui);
        }
    }


}
