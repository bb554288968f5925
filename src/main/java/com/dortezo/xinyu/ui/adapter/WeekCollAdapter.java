/*
 * Shows periodic fee records as rows of date, description, payment status and amount.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WeekCollBean;
import com.dalsato.mvp.util.DateUtils;

public class WeekCollAdapter extends BaseQuickAdapter<WeekCollBean.PeriodFeeDetailRespsDTO, BaseViewHolder> {

    public WeekCollAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekCollBean.PeriodFeeDetailRespsDTO feeDao) {
        helper.setText(R.id.coll_date, DateUtils.formatDate(feeDao.getCreateTime()));
        helper.setText(R.id.coll_reason, feeDao.getDesct());
        // Pay status 0 or 4 counts as unpaid, and every other value is shown as paid.
        boolean isNoPay = feeDao.getPayStatus() == 0 || feeDao.getPayStatus() == 4;
        helper.setText(R.id.coll_status, isNoPay ? "未缴纳" : "已缴纳");
        // The amount is divided by 100.0, so 2500 shows as "¥25.0".
        helper.setText(R.id.coll_money, "¥" + feeDao.getPrice() / 100.0);
    }
}
