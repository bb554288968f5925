/*
 * Shows bank cards as "name(number)" rows with a single selection mark, placed by the selectValue
 * position that setSelectValue changes.
 */
package com.dortezo.xinyu.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.NeedCardBean;

public class BankTableAdapter extends BaseQuickAdapter<NeedCardBean.CardInfoListDTO, BaseViewHolder> {
    /**
     * Adapter position of the selected card; -1 matches no row, so nothing is marked until it is
     * set.
     */
    private int selectValue = -1;

    public BankTableAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeedCardBean.CardInfoListDTO item) {
        helper.setText(R.id.bank_content, item.getBankName() + "(" + item.getBankCardNo() + ")");
        ImageView imageView = helper.getView(R.id.bank_select);
        imageView.setImageResource(selectValue == helper.getAdapterPosition() ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
    }

    public void setSelectValue(int selectValue) {
        this.selectValue = selectValue;
        // Every row is rebound, so the previously marked card loses its mark.
        notifyDataSetChanged();
    }
}
