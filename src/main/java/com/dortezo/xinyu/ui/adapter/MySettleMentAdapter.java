/*
 * Binds each settlement record to a row with the same fields as the payment list. It adds
 * split-status controls that depend on a showSettle flag fixed at construction. The check icon and
 * amount button appear only when the flag is set and the record is unsplit (status 0). Tapping the
 * icon flips the record's canCheck flag, reports the record to the listener and rebinds all rows.
 * Tapping the amount button reports only the record id.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SettleRecordBean;
import com.dortezo.xinyu.ui.inter.CheckSettleListener;
import com.dalsato.mvp.util.DateUtils;

public class MySettleMentAdapter extends BaseQuickAdapter<SettleRecordBean, BaseViewHolder> {

    private final boolean isShowSettle;
    private final CheckSettleListener checkSettleListener;

    public MySettleMentAdapter(int layoutResId, boolean showSettle, CheckSettleListener settleListener) {
        super(layoutResId);
        isShowSettle = showSettle;
        checkSettleListener = settleListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SettleRecordBean item) {
        helper.setText(R.id.room_head, item.getRoomName());
        helper.setText(R.id.operator_name, "收款操作人：" + item.getName());
        helper.setText(R.id.order_amount, "订单金额：" + (item.getTotalAmount() / 100.0) + "元");
        helper.setText(R.id.pay_date, "结算时间：" + DateUtils.formatDate(item.getPayTime()));
        String name = TextUtils.isEmpty(item.getSettleUserNickname()) ? "" : item.getSettleUserNickname();
        helper.setText(R.id.divide_opera, "分账操作人：" + name);
        if (!TextUtils.isEmpty(item.getRoomManageName())) {
            helper.setText(R.id.manager_user, "包厢管理员：" + item.getRoomManageName());
        } else {
            // Keeps the manager label prefix even when there is no name.
            helper.setText(R.id.manager_user, "包厢管理员：");
        }
        // With the flag set, status 0 shows both controls. Status 1, or a cleared flag, hides
        // both.
        if (!isShowSettle || item.getSettleStatus() != 0) {
            helper.setVisible(R.id.settle_check, false);
            helper.setVisible(R.id.settle_amount, false);
        } else {
            helper.setVisible(R.id.settle_check, true);
            helper.setVisible(R.id.settle_amount, true);
        }

        // The status text follows the flag alone. With the flag set, an already split record still
        // shows "已分账" while its controls stay hidden.
        helper.setVisible(R.id.settle_status, isShowSettle);
        helper.setText(R.id.settle_status, item.getSettleStatus() == 0 ? "未分账" : "已分账");
        helper.setTextColor(R.id.settle_status, item.getSettleStatus() == 0 ? mContext.getResources().getColor(R.color.sel_tab) : mContext.getResources().getColor(R.color.people_week));
        ImageView check = helper.getView(R.id.settle_check);
        check.setImageResource(item.isCanCheck() ? R.mipmap.settle_check_true : R.mipmap.settle_check_false);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is stored on the item itself, so it survives rebinding.
                // notifyDataSetChanged then redraws every icon from isCanCheck.
                item.setCanCheck(!item.isCanCheck());
                // The listener may be null, and then a tap only changes the item.
                if (checkSettleListener != null) {
                    checkSettleListener.checkItemSettle(item);
                }
                notifyDataSetChanged();
            }
        });

        helper.getView(R.id.settle_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkSettleListener != null) {
                    checkSettleListener.onItemClick(item.getId());
                }
            }
        });
    }
}
