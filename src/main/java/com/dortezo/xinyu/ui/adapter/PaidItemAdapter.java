/*
 * Fills fine rows with the company name and pay day, and shows a status label only for status 2.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PunishListBean;

public class PaidItemAdapter extends BaseQuickAdapter<PunishListBean.ListBean, BaseViewHolder> {
    public PaidItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunishListBean.ListBean item) {
        helper.setText(R.id.fine_place, item.getCompanyName());
        helper.setText(R.id.fine_date, item.getPayDay());
        if (item.getStatus()==2){
            helper.setText(R.id.fine_status, "退款中");
        }else {
            helper.setText(R.id.fine_status, "");
        }
    }
}
