/*
 * Lists an amount per day from income chart data, one row per entry. It reuses the date_item and
 * reserver_num view ids.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.IncomeChartBean;

public class ResultAmountAdapter extends BaseQuickAdapter<IncomeChartBean.InfoBean,BaseViewHolder> {
    public ResultAmountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeChartBean.InfoBean item) {
        helper.setText(R.id.date_item,item.getDay());
        // Prepending "" turns the amount into text; the amount is shown unscaled.
        helper.setText(R.id.reserver_num,""+item.getAmount());
    }
}
