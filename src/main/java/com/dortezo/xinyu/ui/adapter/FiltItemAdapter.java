/*
 * Binds stage-entry rows to a name, prefixed by the organisation and a dash when one exists, and
 * to a ticket price converted from hundredths.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PerformDetailBean;

public class FiltItemAdapter extends BaseQuickAdapter<PerformDetailBean.ListBean.UpStageInfoListBean, BaseViewHolder> {


    public FiltItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerformDetailBean.ListBean.UpStageInfoListBean item) {

        helper.setText(R.id.item_name, TextUtils.isEmpty(item.getOrganizationName()) ? item.getNickName() : item.getOrganizationName() + "-" + item.getNickName());

        // Dividing by 100.0 keeps the fraction but doesn't pad it: 250 shows as "2.5" and 300 as
        // "3.0".
        helper.setText(R.id.item_ticket, "" + item.getTicketPrice() / 100.0);

    }

}
