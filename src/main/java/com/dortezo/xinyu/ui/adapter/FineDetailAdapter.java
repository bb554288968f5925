/*
 * Binds fine details: the amount in yuan, the remarks, a prefixed reason and the time formatted
 * from year down to minute.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ChangePlaceBean;

public class FineDetailAdapter extends BaseQuickAdapter<ChangePlaceBean.ResultBean.FineDetailBean, BaseViewHolder> {


    public FineDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangePlaceBean.ResultBean.FineDetailBean item) {

        // Price is held in hundredths; 500 shows as "¥5.0" because the double isn't formatted to
        // two places.
        helper.setText(R.id.fine_amount, "¥" + item.getPrice() / 100.0);

        helper.setText(R.id.item_remake, item.getRemarks());
        helper.setText(R.id.fine_reason, "原因：" + item.getReason());

        helper.setText(R.id.fine_date, DateUtil.getDateToString(item.getTime(), "yyyy-MM-dd HH:mm"));

    }
}
