/*
 * Adapter for ApplyBean ticket cards. It marks one selected position with a check image and shows
 * the price in whole units, the purchase time and the usable time range. Status 0 gets the active
 * background, colours and place icon, while any other status gets greyed versions. setSelectItem
 * stores a position and rebinds every row so the check mark moves.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ApplyBean;
import com.dalsato.mvp.util.DateUtils;

public class ApplyTicketAdapter extends BaseQuickAdapter<ApplyBean,BaseViewHolder> {
    /**
     * Defaults to 0, so the first card shows the check mark until setSelectItem is called.
     */
    private int selectItem;

    public ApplyTicketAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyBean item) {
        helper.setImageResource(R.id.apply_img,selectItem==helper.getAdapterPosition()? R.drawable.gou : R.drawable.bugou);
        helper.setText(R.id.ticketName,item.getName());
        // The price is in hundredths and integer division drops the remainder, so 1999 shows 19.
        helper.setText(R.id.ticket_amount,String.valueOf(item.getPrice()/100));
        helper.setText(R.id.ticketHour,"购买时间："+DateUtils.formatDate(item.getAddTime(),"yyyy-MM-dd HH:mm"));
        // Start and end times are numeric strings parsed as long; a non-numeric value makes
        // Long.parseLong throw during binding.
        helper.setText(R.id.ticketTime,"可用时间："+DateUtils.formatDate(Long.parseLong(item.getStartTime()),"HH:mm")+"-"+DateUtils.formatDate(Long.parseLong(item.getEndTime()),"HH:mm"));
        // The place icon is hidden when the occasion type is 0 or below; type 2 picks one icon and
        // any other positive type picks the other.
        helper.setVisible(R.id.img_swich,item.getOccasionType()>0);
        // Only status 0 counts as usable, and every other value takes the greyed branch.
        if (item.getStatus()==0){
            helper.setBackgroundRes(R.id.ll_ticket_bg,R.mipmap.ticket_able_icon);
            helper.setTextColor(R.id.ticket_amount,mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.ticketName,mContext.getResources().getColor(R.color.msg_text));
            helper.setTextColor(R.id.ticketHour,mContext.getResources().getColor(R.color.msg_text));
            helper.setTextColor(R.id.ticketTime,mContext.getResources().getColor(R.color.msg_text));
            helper.setImageResource(R.id.img_swich,item.getOccasionType()==2? R.mipmap.launch_place : R.mipmap.gold_place);
        }else {
            helper.setBackgroundRes(R.id.ll_ticket_bg,R.mipmap.ticket_unable_icon);
            helper.setTextColor(R.id.ticket_amount,mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.ticketName,mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.ticketHour,mContext.getResources().getColor(R.color.text_un_color));
            helper.setTextColor(R.id.ticketTime,mContext.getResources().getColor(R.color.text_un_color));
            helper.setImageResource(R.id.img_swich,item.getOccasionType()==2? R.mipmap.launch_place_hui : R.mipmap.gold_place_hui);
        }
    }
}
