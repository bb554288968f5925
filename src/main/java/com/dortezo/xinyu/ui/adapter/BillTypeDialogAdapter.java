/*
 * Lists transaction types by name and colors the row at mSelectorIndex with home_bar and all other
 * rows with text_black; setSelectorIndex moves the highlight and redraws every row.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BillTypeModel;

import java.util.List;

public class BillTypeDialogAdapter extends BaseQuickAdapter<BillTypeModel.AppTransactionTypeListBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted before setSelectorIndex is ever called.
     */
    private int mSelectorIndex;

    public BillTypeDialogAdapter(int layoutResId, List<BillTypeModel.AppTransactionTypeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillTypeModel.AppTransactionTypeListBean item) {

        helper.setText(R.id.item_dialog_bill_tv, item.getName());
        helper.setTextColor(R.id.item_dialog_bill_tv, helper.getAdapterPosition() == mSelectorIndex
                ? mContext.getResources().getColor(R.color.home_bar) : mContext.getResources().getColor(R.color.text_black));
    }

    public void setSelectorIndex(int selectorIndex) {
        mSelectorIndex = selectorIndex;
        notifyDataSetChanged();
    }

}
