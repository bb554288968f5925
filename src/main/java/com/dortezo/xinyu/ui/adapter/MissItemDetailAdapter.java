/*
 * Binds each tip recipient to a row. The label reads organization, a hyphen, then nickname, with
 * either part dropped when empty. The amount is shown in yuan to two decimals, and the
 * hourly-drink total line appears only when that total is positive.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomItemSettleBean;

public class MissItemDetailAdapter extends BaseQuickAdapter<RoomItemSettleBean.TipJsonBean.TipUserBean, BaseViewHolder> {

    public MissItemDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomItemSettleBean.TipJsonBean.TipUserBean item) {
        String nickName = TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname();
        String name = TextUtils.isEmpty(item.getOrgName()) ? "" : item.getOrgName() + "-";
        helper.setText(R.id.user_name, name + nickName);
        // Money is held in fen, so 1234 becomes 1234 / 100.0 = 12.34 and prints as "12.34元".
        helper.setText(R.id.user_amount, String.format("%.2f", item.getMoney() / 100.0) + "元");
        helper.setVisible(R.id.hour_total, item.getHourTicketTotal() > 0);
        helper.setText(R.id.hour_total, "（小时场特饮总计：" + item.getHourTicketTotal() / 100.0 + "）");
    }
}
