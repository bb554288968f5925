/*
 * Binds department ticket statistics to an expandable tree list. convert writes the name and the
 * bought and used counts, and picks an open or closed icon whose depth follows the number of
 * dash-separated segments in the department level. A click on ll_left flips the item's open flag
 * and reports it to the registered OnCheckItemClickListener, since the adapter itself does no
 * refresh.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsBean;

public class WorkCompanyStatisticsAdapter extends BaseQuickAdapter<TicketStatisticsBean.ListBean, BaseViewHolder> {
    private OnCheckItemClickListener onCheckItemClickListener;

    public WorkCompanyStatisticsAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TicketStatisticsBean.ListBean item) {
        helper.setText(R.id.departmentName, item.getDepartmentName());
        helper.setText(R.id.boughtNum, item.getUserNum() + "");
        helper.setText(R.id.usedNum, item.getUsedNum() + "");
        // The one-based position is captured at bind time, so the click reports the row index as
        // it was when this row was last bound.
        final int posotion = helper.getAdapterPosition() + 1;
        helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is toggled before the listener runs, so the listener receives the new
                // state; the icon changes only when the row is rebound.
                item.setOpen(!item.isOpen());
                if (onCheckItemClickListener !=null)
                    onCheckItemClickListener.onCheckItem(posotion, item.isOpen(), item.getDepartlevel(),item.getDepartmentId());
            }
        });
        // Depth is the segment count: a level such as "1-4" splits into two parts and gets the
        // two_* icons, and five or more segments fall to the five_* icons.
        if( item.getDepartlevel().split("-").length == 1){
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.one_open : R.mipmap.one_close);

        }else if(item.getDepartlevel().split("-").length == 2){
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.two_open : R.mipmap.two_close);
        }else if(item.getDepartlevel().split("-").length == 3){
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.three_open : R.mipmap.three_close);
        }else if(item.getDepartlevel().split("-").length == 4){
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.four_open : R.mipmap.four_close);
        }else{
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.five_open : R.mipmap.five_close);
        }
    }

    public void setOnCheckItemClickListener(OnCheckItemClickListener onCheckItemClickListener) {
        this.onCheckItemClickListener = onCheckItemClickListener;
    }

    public interface OnCheckItemClickListener {
        /**
         * The last argument receives the value of getDepartmentId.
         */
        void onCheckItem(int posotion, boolean open, String departLevel,int posi);
    }

}
