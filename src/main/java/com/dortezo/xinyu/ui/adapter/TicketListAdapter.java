/*
 * Binds ticket records (TicketListBean.ListBean) to rows, with the status code driving most of the
 * row. convert fills in the name and amount, then calls getTimeType for the status-specific time
 * line and getType for the status badge image. getMoneyGround turns a numeric code into a
 * refund-status label. Status 0 keeps the active background and colors, while every other status
 * greys the row. getSourceType shows or hides a source icon by source type.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class TicketListAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {

    public TicketListAdapter(int layoutId, List<TicketListBean.ListBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TicketListBean.ListBean item) {
        helper.setText(R.id.ticketName, item.getName());
        // Whether the price divides evenly by 100 decides which of the two amount formats is
        // written.
        if (item.getPrice() % 100 == 0) {
            //如果是整数
            helper.setText(R.id.ticket_amount, String.valueOf(item.getPrice() / 100));
        } else {
            // Dividing by 100.0 keeps the fraction, so a price of 2050 displays as 20.5.
            helper.setText(R.id.ticket_amount, String.valueOf(item.getPrice() / 100.0));
        }
        // This line always shows the add time with the full date and minutes, whatever the status
        // is.
        helper.setText(R.id.ticketHour, "购买时间：" + DateUtils.formatDate(item.getAddTime(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.ticketTime, getTimeType(item));
        helper.setVisible(R.id.img_swich, item.getOccasionType() > 0);
        helper.getView(R.id.able_swich).setVisibility(TextUtils.isEmpty(item.getWorkType()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.able_swich, TextUtils.isEmpty(item.getWorkType()) ? "" : ("适用班次：" + item.getWorkType()));
        // The badge is hidden only for status 0. For every other status its image comes from
        // getType, which returns 0 for statuses it has no case for.
        helper.getView(R.id.icon_status).setVisibility(item.getStatus() == 0 ? View.GONE : View.VISIBLE);
        helper.setImageResource(R.id.icon_status, getType(item.getStatus()));
        // The give marker shows only for source type 3, and the refund line only for status 2.
        helper.setVisible(R.id.give_view, item.getSourceType() == 3);
        helper.setVisible(R.id.apply_swich, item.getStatus() == 2);
        // The refund label is built by passing getAddUserId() to getMoneyGround. It is written
        // even while the refund line is hidden.
        helper.setText(R.id.apply_swich, "退款状态：" + getMoneyGround(item.getAddUserId()));
        //是否购买
        if (item.getStatus() == 0) {
            // Status 0 gets the able background, a white amount and msg_text labels. Occasion type
            // 2 picks the launch icon and other types the gold one.
            helper.setBackgroundRes(R.id.ll_ticket_bg, R.mipmap.ticket_able_icon);
            helper.setTextColor(R.id.ticket_amount, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.ticketName, mContext.getResources().getColor(R.color.msg_text));
            helper.setTextColor(R.id.ticketHour, mContext.getResources().getColor(R.color.msg_text));
            helper.setTextColor(R.id.ticketTime, mContext.getResources().getColor(R.color.msg_text));
            helper.setTextColor(R.id.able_swich, mContext.getResources().getColor(R.color.msg_text));
            helper.setTextColor(R.id.apply_swich, mContext.getResources().getColor(R.color.msg_text));
            helper.setImageResource(R.id.img_swich, item.getOccasionType() == 2 ? R.mipmap.launch_place : R.mipmap.gold_place);
        } else {
            // Any nonzero status greys every label with text_un_color and switches to the _hui
            // venue icons.
            helper.setBackgroundRes(R.id.ll_ticket_bg, R.mipmap.ticket_unable_icon);
            helper.setTextColor(R.id.ticket_amount, mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.ticketName, mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.ticketHour, mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.ticketTime, mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.able_swich, mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.apply_swich, mContext.getResources().getColor(R.color.text_un_color));
            helper.setImageResource(R.id.img_swich, item.getOccasionType() == 2 ? R.mipmap.launch_place_hui : R.mipmap.gold_place_hui);
        }

    }

    /**
     * Picks the timestamp and prefix for the second time line by status. Status 0 gives the valid
     * hours as an HH:mm range, and 1 or 3 give the use time. Status 2, 5 and 6 all use the edit
     * time, each with its own prefix, and 4 or 7 use the refund application time. Any other status
     * yields an empty string.
     */
    private String getTimeType(TicketListBean.ListBean item) {
        switch (item.getStatus()) {
            case 0:
                //可用
                return "可用时间：" + DateUtils.formatDate(item.getStartTime(), "HH:mm") + "-" + DateUtils.formatDate(item.getEndTime(), "HH:mm");
            case 1:
            case 3:
                //已使用
                return "使用时间：" + DateUtils.formatDate(item.getUsedTime(), "yyyy-MM-dd HH:mm");
            case 2:
                //过期时间
                return "过期时间：" + DateUtils.formatDate(item.getEditTime(), "yyyy-MM-dd HH:mm");
            case 4:
            case 7:
                //退款中
                return "申请时间：" + DateUtils.formatDate(item.getRefundTime(), "yyyy-MM-dd HH:mm");
            case 5:
                //已退款
                return "退还时间：" + DateUtils.formatDate(item.getEditTime(), "yyyy-MM-dd HH:mm");
            case 6:
                //已回收
                return "回收时间：" + DateUtils.formatDate(item.getEditTime(), "yyyy-MM-dd HH:mm");
            default:
                return "";
        }
    }

    /**
     * Makes icon_show visible first, then sets the buy image for type 1 or the send image for type
     * 3. Any other type hides the icon again, so every call leaves the icon either hidden or
     * showing a set image.
     */
    private void getSourceType(int type, BaseViewHolder baseViewHolder) {
        baseViewHolder.setVisible(R.id.icon_show, true);
        switch (type) {
            case 1:
                //购买
                baseViewHolder.setImageResource(R.id.icon_show, R.mipmap.icon_buy);
                break;
            case 3:
                baseViewHolder.setImageResource(R.id.icon_show, R.mipmap.icon_send);

                break;
            default:
                baseViewHolder.setVisible(R.id.icon_show, false);

                break;
        }
    }

    /**
     * Maps a refund code from 0 to 4 to its label: not applied, applying, online to the user,
     * online to the venue, or offline. Any other code gives "".
     */
    private String getMoneyGround(int type) {
        switch (type) {
            case 0:
                return "未申请";
            case 1:
                return "申请中";
            case 2:
                return "线上退款(到用户)";
            case 3:
                return "线上退款(到场所)";
            case 4:
                return "线下退款";
            default:
                return "";
        }
    }

    /**
     * Maps a status to its badge image: 1 used, 2 already, 4 backing, 5 back, 6 return. Every
     * other status returns 0.
     */
    private int getType(int type) {
        switch (type) {
            case 1:
                return R.mipmap.foot_used;
            case 2:
                return R.mipmap.foot_already;
            case 4:
                return R.mipmap.foot_backing;
            case 5:
                return R.mipmap.foot_back;
            case 6:
                return R.mipmap.foot_return;
            default:
                return 0;
        }
    }

}
