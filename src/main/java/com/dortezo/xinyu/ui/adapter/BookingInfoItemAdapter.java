/*
 * Lists booking participants, each row showing a name and a ticket price.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserverInfoBean;

import java.util.List;

public class BookingInfoItemAdapter extends BaseQuickAdapter<ReserverInfoBean.DataBean.UpStageListBean, BaseViewHolder> {

    public BookingInfoItemAdapter(int layoutResId, List<ReserverInfoBean.DataBean.UpStageListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserverInfoBean.DataBean.UpStageListBean item) {
        // Puts the organization name and a dash in front of the nickname only when the
        // organization name is non-empty; otherwise the nickname is shown alone.
        helper.setText(R.id.item_name, TextUtils.isEmpty(item.getOrganizationName())
                ? item.getNickName() : item.getOrganizationName() + "-" + item.getNickName());
        // Cast to double before dividing, so 1250 shows as "12.5" rather than "12".
        helper.setText(R.id.item_ticket,"" + ((double)item.getTicketPrice())/100);
    }
}
