/*
 * Lists per-organization sign-in figures (total users and two attendance counts) with an icon that
 * shows the department's depth and whether it is open. Tapping the left area flips the item's open
 * flag. It then reports the position, the new state, the level code and the organization id to an
 * optional listener, which is left to change the list. The adapter itself never redraws on that
 * tap.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CompanySignBean;

/**
 * 企业考勤统计
 */

public class CompanySignStatistAdapter extends BaseQuickAdapter<CompanySignBean.CountListBean,BaseViewHolder> {
    private OnCheckItemClickListener onCheckItemClickListener;
    public CompanySignStatistAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompanySignBean.CountListBean item) {
        helper.setText(R.id.companyName,item.getOrganizationName());
        helper.setText(R.id.companyOffworkSum,""+item.getTotalUserCount());
        helper.setText(R.id.onworkSum,""+item.getAttendanceUserCount());
        helper.setText(R.id.lateSum,""+item.getAttendanceUserBuyCount());
        // The position is taken at bind time and shifted by one, so the first row reports 1. It is
        // not re-read on tap, so it reflects where the row stood when it was last bound.
        final int posotion = helper.getAdapterPosition()+1;
        helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open flag lives on the data item, so it survives view recycling, but the
                // icon changes only after the row is bound again.
                item.setOpen(!item.isOpen());
                if (onCheckItemClickListener != null)
                    onCheckItemClickListener.onCheckItem(posotion, item.isOpen(), item.getDepartlevel(),item.getOrganizationId());
            }
        });
        // 图标按部门层级（departlevel 中 "-" 分隔的段数）选择
        if (item.getDepartlevel().split("-").length == 1) {
            // Depth is the number of "-" separated segments: "3" has one and "3-7" has two. Five
            // or more segments all use the five-level icons.
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.one_open : R.mipmap.one_close);
        } else if (item.getDepartlevel().split("-").length == 2) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.two_open : R.mipmap.two_close);
        } else if (item.getDepartlevel().split("-").length == 3) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.three_open : R.mipmap.three_close);
        } else if (item.getDepartlevel().split("-").length == 4) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.four_open : R.mipmap.four_close);
        } else  {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.five_open : R.mipmap.five_close);
        }

    }

    public interface OnCheckItemClickListener {
        /**
         * code carries the item's departlevel string.
         */
        void onCheckItem(int position, boolean isOpen, String  code, int id);
    }

    public void setOnCheckItemClickListener(OnCheckItemClickListener onCheckItemClickListener) {
        this.onCheckItemClickListener = onCheckItemClickListener;
    }
}
