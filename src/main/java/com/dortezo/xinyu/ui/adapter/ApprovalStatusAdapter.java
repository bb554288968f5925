/*
 * Adapter for a row of status tabs, each with a name and a count. The tab whose position equals
 * selectStatus is drawn with white text on the highlighted background, and every other tab gets
 * the default colour and background. setSelectStatus stores the position and rebinds every tab so
 * the highlight moves.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ApprovalStatusBean;

public class ApprovalStatusAdapter extends BaseQuickAdapter<ApprovalStatusBean,BaseViewHolder> {
    /**
     * Defaults to 0, so the first tab is highlighted before setSelectStatus is called.
     */
    private int selectStatus;
    public ApprovalStatusAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalStatusBean item) {
        helper.setText(R.id.text_name,item.getStatusName());
        helper.setText(R.id.count_num,item.getCountNum());
        helper.setTextColor(R.id.text_name,selectStatus==helper.getAdapterPosition()? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.msg_date));
        helper.setTextColor(R.id.count_num,selectStatus==helper.getAdapterPosition()? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.msg_date));
        View layoutView = helper.getView(R.id.layout_view);
        // Both branches set a background, so a recycled tab never keeps the highlight from its
        // earlier position.
        layoutView.setBackground(selectStatus==helper.getAdapterPosition()? mContext.getResources().getDrawable(R.drawable.apply_title_bg) : mContext.getResources().getDrawable(R.drawable.apply_title_default_bg));
    }
}
