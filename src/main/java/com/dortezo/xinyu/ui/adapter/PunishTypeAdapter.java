/*
 * Renders fee-type names as a list in which exactly one row is highlighted: the row whose adapter
 * position equals selectStatus. Callers move the highlight through setSelectStatus, which redraws
 * every row. Until that is called, the row at position 1 is highlighted.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.res.Resources;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BillTypeModel;

public class PunishTypeAdapter extends BaseQuickAdapter<BillTypeModel.FeeTypeEnumBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; it starts at 1, so the second item is highlighted
     * by default.
     */
    private int selectStatus=1;

    public PunishTypeAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Rebinds every row, so the old highlight is cleared and the new one applied in one pass.
     */
    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, BillTypeModel.FeeTypeEnumBean billTypeModel) {
            baseViewHolder.setText(R.id.type_name,billTypeModel.getName());
            // Colour and background are set in both branches, so a recycled row never keeps the
            // highlight from an earlier binding.
            baseViewHolder.setTextColor(R.id.type_name,selectStatus==baseViewHolder.getAdapterPosition()?mContext.getResources().getColor(R.color.white)
                    :mContext.getResources().getColor(R.color.msg_text));
            baseViewHolder.getView(R.id.type_name).setBackground(selectStatus==baseViewHolder.getAdapterPosition()? mContext.getResources().getDrawable(R.drawable.agree_bg)
                    : mContext.getResources().getDrawable(R.drawable.cancel_bg));
    }


}
