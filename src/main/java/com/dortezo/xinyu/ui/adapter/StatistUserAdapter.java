/*
 * Binds each department sign record into a row showing "userName-nickName" and its attendance time
 * formatted by DateUtils.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DeptSignBean;
import com.dalsato.mvp.util.DateUtils;

public class StatistUserAdapter extends BaseQuickAdapter<DeptSignBean.ListBean, BaseViewHolder> {
    public StatistUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptSignBean.ListBean item) {
        helper.setText(R.id.item_name, item.getUserName() + "-" + item.getNickName());
        // The HH:mm:ss pattern keeps only the time of day, so records from different days with the
        // same clock time look alike.
        helper.setText(R.id.item_date, DateUtils.formatDate(item.getAttendanceTime(), "HH:mm:ss"));

    }
}
