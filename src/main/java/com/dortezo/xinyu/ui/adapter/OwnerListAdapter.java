/*
 * Shows ticket rows with an amount, a date and a status label mapped from the status code.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dalsato.mvp.util.DateUtils;

public class OwnerListAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {
    public OwnerListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TicketListBean.ListBean item) {

        // The price is divided by 100.00 as a double, so 1250 shows as "¥12.5元" and 1200 as
        // "¥12.0元".
        helper.setText(R.id.money_view, "¥" + (item.getPrice() / 100.00) + "元");
        helper.setText(R.id.date_view, DateUtils.formatDateLate(item.getAddTime()));
        helper.setText(R.id.status_view, getType(item.getStatus()));
    }

    /**
     * Codes 0 to 6 each map to a fixed label; any other code returns an empty string, which clears
     * the status view.
     */
    private String getType(int status) {
        switch (status) {
            case 0:
                return "未使用";
            case 1:
                return "已使用";
            case 2:
                return "已过期";
            case 3:
                return "已分账";
            case 4:
                return "申请退券中";
            case 5:
                return "已退券";
            case 6:
                return "已回收";
        }
        return "";
    }
}
