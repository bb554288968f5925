/*
 * Binds one row per tip user in a batch settlement list, showing the user's entry amount and an
 * editable service amount, and keeps the bean in step with edits. Amounts are held as integers in
 * hundredths and shown divided by 100. Typed input, the max button and the min button each write
 * the item's serviceAmt and post a DuctMoneyBean on EventBus, carrying the amount in whole units.
 * Tapping the select icon flips the item's select flag and rebinds the whole list.
 */
package com.dortezo.xinyu.ui.adapter.room;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DuctMoneyBean;
import com.dortezo.xinyu.core.bean.RoomItemSettleBean;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dortezo.xinyu.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改金额
 */
public class BatchUserAmountAdapter extends BaseQuickAdapter<RoomItemSettleBean.TipJsonBean.TipUserBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout, and it must contain every view id that convert looks up.
     */
    public BatchUserAmountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomItemSettleBean.TipJsonBean.TipUserBean item) {
        // A null or empty nickname becomes "", so the label never shows "null". An org name, when
        // present, is put in front with a hyphen, so org "A" and nickname "B" give "A-B".
        String nickname = TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname();
        helper.setText(R.id.user_name, (!TextUtils.isEmpty(item.getOrgName()) ? item.getOrgName() + "-" : "") + nickname);    //昵称
        // getMoney is in hundredths and is shown with two decimals, so 12345 becomes "123.45元".
        helper.setText(R.id.user_amount, String.format("%.2f", item.getMoney() / 100.0) + "元");
        final EditText ductMoney = helper.getView(R.id.et_money);
        ductMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Editing is allowed only while settleStatus is 0, the same check the max and min buttons
        // use.
        ductMoney.setEnabled(item.getSettleStatus() == 0);
        final UserMoneyWatcher userMoneyWatcher = new UserMoneyWatcher(item, ductMoney);
        // The starting text comes from String.valueOf of a double, not the two-decimal format, so
        // 1250 shows "12.5" and 0 shows "0.0".
        UiUtils.setTextAndWatcher(ductMoney, String.valueOf(item.getServiceAmt() / 100.0), userMoneyWatcher);
        // When hourTicketTotal is above 0, the row shows that total and hides the title, min, max
        // and input field (the next lines), so the amount cannot be edited from this row.
        helper.setVisible(R.id.hour_total, item.getHourTicketTotal()>0);
        helper.setText(R.id.hour_total, "（小时场特饮总计："+item.getHourTicketTotal()/100.0+"）");
        helper.getView(R.id.duct_title).setVisibility(item.getHourTicketTotal()>0?View.GONE:View.VISIBLE);
        helper.getView(R.id.min).setVisibility(item.getHourTicketTotal()>0?View.GONE:View.VISIBLE);
        helper.getView(R.id.max).setVisibility(item.getHourTicketTotal()>0?View.GONE:View.VISIBLE);
        ductMoney.setVisibility(item.getHourTicketTotal()>0?View.GONE:View.VISIBLE);
        // A new watcher is built on every bind and is attached only while the field has focus. The
        // previous bind's watcher is removed before setText above, so binding never writes into
        // another item.
        ductMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText textView = (EditText) view;
                if (b) {
                    //获取焦点时监听输入
                    textView.addTextChangedListener(userMoneyWatcher);
                } else {
                    textView.removeTextChangedListener(userMoneyWatcher);
                }
            }
        });
        //最大值
        helper.getView(R.id.max).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Max acts only on an unsettled item whose entry amount is at least its current
                // service amount.
                if (item.getSettleStatus() == 0 && item.getMoney() >= item.getServiceAmt()) {
                    /**
                     * 最大服务金额:
                     * 最大服务金额 = 入场劵 – 平台手续费;
                     */
                    int money = item.getMoney() - item.getPlatformFeeAmount();
                    // Example: money 10000 and platform fee 600 give 9400, shown as "94.00",
                    // stored as serviceAmt 9400 and posted as 94.0.
                    String moneValue = String.format("%.2f", money / 100.0);
                    ductMoney.setText(moneValue);
                    // Puts the cursor at the end of the new text.
                    ductMoney.setSelection(moneValue.length());
                    item.setServiceAmt(Math.round(money));
                    EventBus.getDefault().post(new DuctMoneyBean(money / 100f, 1));
                }
            }
        });
        //最小值,为0
        helper.getView(R.id.min).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Min writes 0 to the field, the bean and the event, again only for an unsettled
                // item.
                if (item.getSettleStatus() == 0) {
                    ductMoney.setText(String.valueOf(0));
                    item.setServiceAmt(0);
                    EventBus.getDefault().post(new DuctMoneyBean(0, 1));
                }
            }
        });

        // Settled (status 1) or disabled items show the amount_no icon whatever their select flag
        // is. Otherwise the icon follows isSelect.
        helper.setImageResource(R.id.divid_select, item.getSettleStatus() == 1 || item.isDisabled() ? R.mipmap.amount_no : (item.isSelect() ? R.mipmap.amount_select : R.mipmap.amount_default));
        helper.getView(R.id.divid_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on settled or disabled items are ignored, matching the icon chosen above.
                if (item.getSettleStatus() == 1 || item.isDisabled()) {
                    return;
                }
                boolean isSelect = item.isSelect();
                item.setSelect(!isSelect);
                // Rebinding every row redraws this icon. It also builds a new watcher and new
                // listeners for each row.
                BatchUserAmountAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Ties one bean to one input field: text typed while the field has focus becomes the bean's
     * serviceAmt in hundredths and is posted as a DuctMoneyBean.
     */
    class UserMoneyWatcher implements TextWatcher {
        RoomItemSettleBean.TipJsonBean.TipUserBean item;
        EditText edtContent;

        public UserMoneyWatcher(RoomItemSettleBean.TipJsonBean.TipUserBean userBean, EditText editText) {
            this.item = userBean;
            this.edtContent = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Changes made while the field has no focus, such as the text set during bind or by
            // the buttons, are not turned into bean updates or events here.
            if (edtContent.hasFocus()) {
                // A lone "." would make Float.parseFloat throw, so it is skipped and the bean
                // keeps its last amount until a digit follows.
                if (editable.toString().equals(".")) {
                    return;
                }
                float ductMoney;
                if (TextUtils.isEmpty(editable.toString())) {
                    // Clearing the field counts as 0.
                    ductMoney = 0;
                    item.setServiceAmt(0);
                } else {
                    ductMoney = Float.parseFloat(editable.toString());
                    // Rounding guards against float error: "12.34" times 100 can come out just
                    // under 1234, and Math.round restores 1234.
                    item.setServiceAmt(Math.round(ductMoney * 100));
                }
                //通知变化
                EventBus.getDefault().post(new DuctMoneyBean(ductMoney, 1));
            }
        }
    }
}
