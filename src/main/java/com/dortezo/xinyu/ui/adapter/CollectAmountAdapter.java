/*
 * Shows preset payment amounts as a single-choice list. Tapping a row's marker stores its
 * position, rebinds all rows so that only this row shows as selected, and then calls
 * OnSelectAmountListener. The host reads the choice with getSelectIndex and getSelectAmount and
 * clears it with rebackIndex.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CollectAmountBean;

public class CollectAmountAdapter extends BaseQuickAdapter<CollectAmountBean, BaseViewHolder> {

    private OnSelectAmountListener onSelectAmountListener;
    /**
     * -1 means nothing is selected.
     */
    private int selectIndex = -1;

    public CollectAmountAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void rebackIndex(){
        selectIndex = -1;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(final BaseViewHolder helper, final CollectAmountBean item) {
        helper.setText(R.id.bill_amount, item.getPayAmount() + "元");
        final ImageView ivSelect = helper.getView(R.id.pay_select);
        ivSelect.setImageResource(selectIndex == helper.getAdapterPosition() ? R.mipmap.select_zfb : R.mipmap.select_yue);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after items move.
                selectIndex = helper.getAdapterPosition();
                notifyDataSetChanged();

                if (onSelectAmountListener != null) {
                    onSelectAmountListener.onSelectAmount();
                }
            }
        });
    }

    /**
     * Only valid after a selection: check getSelectIndex first, since -1 is not a list index.
     */
    public int getSelectAmount() {
        return mData.get(selectIndex).getPayAmount();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setOnSelectAmountListener(OnSelectAmountListener onSelectAmountListener) {
        this.onSelectAmountListener = onSelectAmountListener;
    }

    public interface OnSelectAmountListener {
        void onSelectAmount();
    }
}
