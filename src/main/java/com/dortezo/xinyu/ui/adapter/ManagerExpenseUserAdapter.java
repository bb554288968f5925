/*
 * Lists management-fee entries per member: organization and nickname, monthly attendance, three
 * amounts divided by 100.0, and three action buttons that report to AmountOperaListener. While the
 * status is 0, the actions are shown and a stop-card countdown may appear. Any other status hides
 * the actions and shows an 已结清 badge instead.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ManagerExpenseBean;

public class ManagerExpenseUserAdapter extends BaseQuickAdapter<ManagerExpenseBean.ListBean, BaseViewHolder> {
    private final AmountOperaListener amountOperaListener;

    public ManagerExpenseUserAdapter(int layoutResId, AmountOperaListener listener) {
        super(layoutResId);
        this.amountOperaListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ManagerExpenseBean.ListBean item) {
        helper.setText(R.id.group_name, item.getOrganizationName() + "-" + item.getNickname());
        helper.setText(R.id.attendance_num, String.valueOf(item.getMonthAttendance()));
        // setting_amount receives getManageExpense and manager_amount receives getPresetMoney; a
        // value of 3000 shows as 30.0.
        helper.setText(R.id.setting_amount, String.valueOf(item.getManageExpense() / 100.0));
        helper.setText(R.id.manager_amount, String.valueOf(item.getPresetMoney() / 100.0));
        helper.setText(R.id.collect_amount, String.valueOf(item.getCollectedMoney() / 100.0));
        // The position is captured at bind time, so if rows are inserted or removed without a
        // rebind, the listener receives that earlier position.
        final int position = helper.getAdapterPosition();
        // Each of the three buttons checks for a null listener, so a null passed to the
        // constructor makes all three inert.
        helper.getView(R.id.set_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountOperaListener != null)
                    amountOperaListener.onSettingAmount(item, position);
            }
        });
        helper.getView(R.id.settle_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountOperaListener != null)
                    amountOperaListener.onSettleAmount(item, position);
            }
        });
        helper.getView(R.id.pay_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountOperaListener != null)
                    amountOperaListener.onPayAmount(item, position);
            }
        });
        helper.getView(R.id.opera_layout).setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        if (item.getStatus() == 0) {
            // A positive day count shows a countdown, so 3 gives 距离停卡剩余3天; zero or a negative
            // count hides the badge.
            if (item.getStopCardDays() > 0) {
                helper.setVisible(R.id.surplus_date, true);
                helper.setText(R.id.surplus_date, "距离停卡剩余" + item.getStopCardDays() + "天");
                helper.setTextColor(R.id.surplus_date, mContext.getResources().getColor(R.color.sel_tab));
                helper.getView(R.id.surplus_date).setBackground(mContext.getResources().getDrawable(R.drawable.overlate_stop_bg));
            } else {
                helper.setVisible(R.id.surplus_date, false);
            }

        } else {
            // Any non-zero status sets the text, color and background of the settled badge, so
            // nothing from a recycled row's countdown remains.
            helper.setVisible(R.id.surplus_date, true);
            helper.setText(R.id.surplus_date, "已结清");
            helper.setTextColor(R.id.surplus_date, mContext.getResources().getColor(R.color.msg_back_text));
            helper.getView(R.id.surplus_date).setBackground(mContext.getResources().getDrawable(R.drawable.already_collect_bg));
        }
    }

    public interface AmountOperaListener {
        void onSettingAmount(ManagerExpenseBean.ListBean listBean, int position);

        void onSettleAmount(ManagerExpenseBean.ListBean listBean, int position);

        void onPayAmount(ManagerExpenseBean.ListBean listBean, int position);
    }
}
