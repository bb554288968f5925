/*
 * Binds per-user settlement rows: a name line, the money amount in yuan and an hourly drink total
 * that is visible only when it is positive.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomItemSettleBean;

public class DjItemDetailAdapter extends BaseQuickAdapter<RoomItemSettleBean.DjJsonBean.DjUserBean, BaseViewHolder> {

    public DjItemDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomItemSettleBean.DjJsonBean.DjUserBean item) {

        String nickname = TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname();
        // The dash is added only with an organisation, so a missing one leaves just the nickname.
        String org = TextUtils.isEmpty(item.getOrgName()) ? "" : item.getOrgName() + "-";
        helper.setText(R.id.user_name, org + nickname);
        // Money is held in hundredths and shown with two decimals: 12345 becomes "123.45元".
        helper.setText(R.id.user_amount, String.format("%.2f", ((double) item.getMoney() / 100)) + "元");

        helper.setVisible(R.id.hour_total, item.getHourTicketTotal() > 0);
        // The text is set even when the view is hidden, and it is not rounded, so 1500 shows as
        // 15.0.
        helper.setText(R.id.hour_total, "（小时场特饮总计：" + (double) item.getHourTicketTotal() / 100 + "）");
    }
}
