/*
 * Shows per-department ticket counts as an expandable tree. Each row has user, bought and used
 * counts plus a depth icon in its open or closed form. Tapping the left area flips the bean's open
 * flag and reports the row number, the new state, the level path and the department id to the
 * listener. The icon is not redrawn in the click, so it follows the new state only when the row is
 * bound again.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsBean;

public class TicketStatisticsAdapter extends BaseQuickAdapter<TicketStatisticsBean.ListBean, BaseViewHolder> {

    private OnCheckItemClickListener onCheckItemClickListener;

    public TicketStatisticsAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TicketStatisticsBean.ListBean item) {
        helper.setText(R.id.departmentName, item.getDepartmentName());
        // The counts are turned into strings by concatenating with "", because setText needs text
        // rather than a number.
        helper.setText(R.id.userNum, "" + item.getUserNum());
        helper.setText(R.id.boughtNum, "" + item.getBoughtNum());
        helper.setText(R.id.usedNum, "" + item.getUsedNum());
        // The 1-based position is captured when the row is bound, so a click reports the position
        // as it was at that bind.
        final int posotion = helper.getAdapterPosition() + 1;
        helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.isOpen());
                if (onCheckItemClickListener != null)
                    onCheckItemClickListener.onCheckItem(posotion, item.isOpen(), item.getDepartlevel(), item.getDepartmentId());
            }
        });
        // Depth is the number of "-"-separated parts in the level path: "3" is depth 1 and
        // "3-7-12" is depth 3. Any path with more than 4 parts uses the five icons.
        if (item.getDepartlevel().split("-").length == 1) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.one_open : R.mipmap.one_close);
        } else if (item.getDepartlevel().split("-").length == 2) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.two_open : R.mipmap.two_close);
        } else if (item.getDepartlevel().split("-").length == 3) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.three_open : R.mipmap.three_close);
        } else if (item.getDepartlevel().split("-").length == 4) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.four_open : R.mipmap.four_close);
        } else {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.five_open : R.mipmap.five_close);
        }
    }

    public void setOnCheckItemClickListener(OnCheckItemClickListener onRebateItemClickListener) {
        this.onCheckItemClickListener = onRebateItemClickListener;
    }

    public interface OnCheckItemClickListener {
        void onCheckItem(int positon, boolean isOpen, String departLevel, int departId);
    }
}
