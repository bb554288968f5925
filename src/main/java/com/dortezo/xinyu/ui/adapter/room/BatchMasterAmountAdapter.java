/*
 * Binds each room manager of a room bill to a row where the amount deducted for that manager is
 * typed in yuan and stored on the item in cents as serviceAmt. Typing, the max button and the min
 * button all write serviceAmt and post a DuctMoneyBean with the new yuan amount and kind 3 on the
 * default EventBus, so a listener elsewhere can total the rows. A row can be edited only while its
 * settleStatus is 0. The selection icon toggles isSelect unless the row is settled (1) or
 * disabled, and then redraws the whole list.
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
 * Room manager rows of a room bill: each row edits how much is deducted for that manager
 * (cents, shown in yuan).
 */
public class BatchMasterAmountAdapter extends BaseQuickAdapter<RoomItemSettleBean.RoomManagerJson.RoomManagerUser, BaseViewHolder> {
    public BatchMasterAmountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomItemSettleBean.RoomManagerJson.RoomManagerUser item) {
        // A null or empty nickname shows as "", and the org name is prefixed with "-" only when
        // present: org "A" with nickname "Li" gives "A-Li", and no org gives "Li".
        String nickname = TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname();
        helper.setText(R.id.user_name, (!TextUtils.isEmpty(item.getOrgName()) ? item.getOrgName() + "-" : "") + nickname);
        // money is in cents and is shown with two decimals, so 12345 shows as "123.45元".
        helper.setText(R.id.user_amount, String.format("%.2f", item.getMoney() / 100.0) + "元");
        final EditText ductMoney = helper.getView(R.id.et_money);
        ductMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Rows with any settleStatus other than 0 are read-only; the max and min handlers check
        // the same condition before changing anything.
        ductMoney.setEnabled(item.getSettleStatus() == 0);
        // A new watcher is made on every bind and tied to this row's item; the focus listener is
        // replaced on the same bind, so it adds and removes this same instance.
        final UserMoneyWatcher userMoneyWatcher = new UserMoneyWatcher(item, ductMoney);
        // serviceAmt is shown as a plain double, so 1250 cents shows as "12.5", not with two
        // decimals as the max button writes it.
        UiUtils.setTextAndWatcher(ductMoney, String.valueOf(item.getServiceAmt() / 100.0), userMoneyWatcher);
        // Managers have no hourly-ticket total, so the amount editor is always shown.
        helper.getView(R.id.hour_total).setVisibility(View.GONE);
        ductMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditText textView = (EditText) view;
                // The watcher is attached only while the field has focus and afterTextChanged
                // checks hasFocus again, so text set by code on an unfocused field leaves
                // serviceAmt unchanged.
                if (b) {
                    textView.addTextChangedListener(userMoneyWatcher);
                } else {
                    textView.removeTextChangedListener(userMoneyWatcher);
                }
            }
        });
        helper.getView(R.id.max).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Max applies only when the row is editable and money is at least the current
                // serviceAmt. For example, money 12345 and platform fee 345 give 12000 cents,
                // shown as "120.00", stored as serviceAmt 12000 and posted as 120.0.
                if (item.getSettleStatus() == 0 && item.getMoney() >= item.getServiceAmt()) {
                    int money = item.getMoney() - item.getPlatformFeeAmount();
                    String moneValue = String.format("%.2f", money / 100.0);
                    ductMoney.setText(moneValue);
                    // Puts the cursor after the new text.
                    ductMoney.setSelection(moneValue.length());
                    item.setServiceAmt(Math.round(money));
                    EventBus.getDefault().post(new DuctMoneyBean(money / 100f, 3));
                }
            }
        });
        helper.getView(R.id.min).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSettleStatus() == 0) {
                    ductMoney.setText(String.valueOf(0));
                    item.setServiceAmt(0);
                    EventBus.getDefault().post(new DuctMoneyBean(0, 3));
                }
            }
        });

        // amount_no marks rows that cannot be picked; the others show amount_select or
        // amount_default by isSelect.
        helper.setImageResource(R.id.divid_select, item.getSettleStatus() == 1 || item.isDisabled() ? R.mipmap.amount_no : (item.isSelect() ? R.mipmap.amount_select : R.mipmap.amount_default));
        helper.getView(R.id.divid_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSettleStatus() == 1 || item.isDisabled()) {
                    return;
                }
                boolean isSelect = item.isSelect();
                item.setSelect(!isSelect);
                // The whole list is redrawn so that convert rebuilds this row's icon from the
                // flipped flag.
                BatchMasterAmountAdapter.this.notifyDataSetChanged();
            }
        });
    }

    class UserMoneyWatcher implements TextWatcher {
        RoomItemSettleBean.RoomManagerJson.RoomManagerUser item;
        EditText edtContent;

        public UserMoneyWatcher(RoomItemSettleBean.RoomManagerJson.RoomManagerUser userBean, EditText editText) {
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
            if (edtContent.hasFocus()) {
                // A lone "." is skipped because Float.parseFloat(".") throws; a partial value such
                // as "5." parses as 5.
                if (editable.toString().equals(".")) {
                    return;
                }
                float ductMoney;
                // A cleared field counts as 0 and still posts a 0 amount.
                if (TextUtils.isEmpty(editable.toString())) {
                    ductMoney = 0;
                    item.setServiceAmt(0);
                } else {
                    ductMoney = Float.parseFloat(editable.toString());
                    // Yuan are rounded to whole cents: "12.5" gives 1250.
                    item.setServiceAmt(Math.round(ductMoney * 100));
                }
                EventBus.getDefault().post(new DuctMoneyBean(ductMoney, 3));
            }
        }
    }
}
