package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PunishListBean;

public class BackPayItemAdapter extends BaseQuickAdapter<PunishListBean.ListBean, BaseViewHolder> {

    public BackPayItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunishListBean.ListBean item) {
        // The price is in cents and is shown divided by 100, as on the detail screen.
        helper.setText(R.id.back_pay_place, item.getCompanyName());
        helper.setText(R.id.back_pay_date,item.getPayDay());
        helper.setText(R.id.back_pay_price, "¥" + item.getPrice() / 100.0);
    }
}
