/*
 * Binds one list row per DisposeUserBean, showing the person's name and editable pay amount and
 * reporting changes through OnEditContentLIstener. Amounts live on the bean in cents and are shown
 * in yuan, so every read divides by 100 and every write multiplies by 100. Three inputs change the
 * amount: typing, tracked by UserMoneyWatcher, and the minus and plus buttons, which step by 100
 * yuan. When the field loses focus, an amount below the bean's extra amount is raised back to it,
 * and the row is redrawn through onNotifyItem.
 */
package com.dortezo.xinyu.ui.adapter.settle;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DisposeUserBean;
import com.dortezo.xinyu.ui.inter.OnEditContentLIstener;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dortezo.xinyu.util.UiUtils;
import com.dalsato.mvp.util.Utils;

import java.math.BigDecimal;

public class SettleUserAdapter extends BaseQuickAdapter<DisposeUserBean, BaseViewHolder> {

    /**
     * Row mode chosen at construction and passed back in every listener callback; mode 1 shows
     * work time and paid status.
     */
    private final int SELECT_TYPE;
    /**
     * Turns editing of the amount field and both step buttons on or off; it is read on each bind
     * and on each click.
     */
    private boolean isEnable;
    /**
     * When this is 1 and the mode is 1, the accumulated work-time label is shown.
     */
    private int isHourField;
    private final OnEditContentLIstener onEditContentLIstener;

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setIsHourField(int isHourField) {
        this.isHourField = isHourField;
    }

    public SettleUserAdapter(int layoutResId, int SELECT_TYPE, OnEditContentLIstener onEditContentLIstener) {
        super(layoutResId);
        this.SELECT_TYPE = SELECT_TYPE;
        this.onEditContentLIstener = onEditContentLIstener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DisposeUserBean item) {
        helper.getView(R.id.kq_label).setVisibility(item.getKqSwich() == 1 ? View.VISIBLE : View.GONE);

        String name;
        if (TextUtils.isEmpty(item.getNickname())) {
            name = "";
        } else {
            name = item.getNickname();
        }

        String orgName;

        if (TextUtils.isEmpty(item.getOrgName())) {
            orgName = "";
        } else {
            orgName = item.getOrgName()+"-";
        }
        // Basics type 2 gets a red "（订）" suffix after the name; other types show the plain
        // "org-name" text.
        if (item.getBasicsType() == 2) {
            setDiffentColor((TextView) helper.getView(R.id.user_name), orgName + name);
        } else {
            helper.setText(R.id.user_name, orgName+name);
        }

        helper.getView(R.id.specal_money).setVisibility(item.getExtraTicketId() > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.specal_money, "（特饮" + (item.getExtraAmount() / 100.00) + "）元");
        TextView workDate = (TextView)helper.getView(R.id.work_date);
        TextView payStatus = (TextView)helper.getView(R.id.pay_status);
        final EditText userMoney = (EditText)helper.getView(R.id.user_money);

        // A new watcher is built on every bind, so it always points at the bean this row currently
        // shows.
        final UserMoneyWatcher userMoneyWatcher = new UserMoneyWatcher(item, userMoney);

        UiUtils.setTextAndWatcher(userMoney, String.valueOf(item.getMoney() / 100.00), userMoneyWatcher);
        userMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        userMoney.setEnabled(isEnable);
        userMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // The watcher is attached only while the field has focus, so text set during
                // binding or by the step buttons is not parsed back into the bean.
                if (hasFocus) {
                    editText.addTextChangedListener(userMoneyWatcher);
                } else {
                // On blur, an empty field, a lone ".", or an input below the extra amount resets
                // the money to the extra amount. For example, extra 5000 cents with input 30 gives
                // 3000 < 5000, so the money becomes 5000.
                if (!TextUtils.isEmpty(editText.getText().toString().trim()) && !".".equals(editText.getText().toString().trim())) {
                    double inputMoney = Double.parseDouble(editText.getText().toString().trim()) * 100;
                    if (inputMoney < item.getExtraAmount()) {
                        item.setMoney(item.getExtraAmount());
                    }
                } else {
                    item.setMoney(item.getExtraAmount());
                }
                if (onEditContentLIstener != null) {
                    // Asks the host to redraw this position so the field shows the corrected
                    // amount.
                    onEditContentLIstener.onNotifyItem(helper.getAdapterPosition());
                }
                editText.removeTextChangedListener(userMoneyWatcher);

                }
            }
        });

        helper.getView(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount above the extra amount, in yuan. It must be at least 100 before a
                // step down, so the total never drops below the extra amount. Example: money 35000
                // and extra 5000 give 300, then 300 - 100 + 50 = 250, stored as 25000.
                double moneyMin = (item.getMoney() / 100.00) - (item.getExtraAmount() / 100.00) ;
                if (moneyMin >= 100 && isEnable) {
                    BigDecimal subMoney = new BigDecimal(moneyMin).subtract(new BigDecimal(100)).add(new BigDecimal(item.getExtraAmount() / 100.00));

                    // Rounding to two places cleans up the binary error that comes from building
                    // BigDecimal out of doubles.
                    double m = subMoney.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    userMoney.setText(String.valueOf(m));
                    item.setMoney(m * 100);
                    if (onEditContentLIstener != null) {
                        onEditContentLIstener.onEditContent(SELECT_TYPE);
                    }
                }
            }
        });
        helper.getView(R.id.iv_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double oldMoney = (item.getMoney() / 100.00);
                BigDecimal oldM = new BigDecimal(oldMoney);
                // Each press adds 100 yuan. The result is applied only if it stays at or below
                // 1,000,000 yuan.
                BigDecimal newM = oldM.add(new BigDecimal(100).setScale(2, BigDecimal.ROUND_HALF_UP));
                double moneyMin = newM.doubleValue();
                if (moneyMin <= 1000000 && isEnable) {
                    userMoney.setText(String.valueOf(moneyMin));
                    item.setMoney(moneyMin * 100);
                    if (onEditContentLIstener != null) {
                        onEditContentLIstener.onEditContent(SELECT_TYPE);
                    }
                }
            }
        });

        // In mode 1, a pay status of 2 (shown as already paid) hides the amount field, both step
        // buttons and delete, and shows the paid amount instead.
        if (SELECT_TYPE == 1) {
            workDate.setVisibility(isHourField == 1 ? View.VISIBLE : View.GONE);
            workDate.setText("（累计时长：" + (Utils.protuctHourMined(item.getWorkTime())) + "）");
            payStatus.setVisibility(item.getPayStatus() == 2 ? View.VISIBLE : View.GONE);
            payStatus.setText("已支付"+(item.getMoney() / 100.00) + "元");
            userMoney.setVisibility(item.getPayStatus() == 2 ? View.GONE : View.VISIBLE);
            helper.getView(R.id.iv_jian).setVisibility(item.getPayStatus() == 2 ? View.GONE : View.VISIBLE);
            helper.getView(R.id.iv_jia).setVisibility(item.getPayStatus() == 2 ? View.GONE : View.VISIBLE);
            helper.setVisible(R.id.delete_user, item.getPayStatus() != 2);
        } else {
            workDate.setVisibility(View.GONE);
            payStatus.setVisibility(View.GONE);
            userMoney.setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_jian).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_jia).setVisibility(View.VISIBLE);
            helper.setVisible(R.id.delete_user, true);
        }

        helper.getView(R.id.delete_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditContentLIstener != null) {
                    // The position is read at click time, not at bind time, so it stays right
                    // after rows above it are removed.
                    onEditContentLIstener.onDeleteUser(helper.getAdapterPosition(), SELECT_TYPE);
                }
            }
        });
    }

    /**
     * 设置内容及颜色
     */
    private void setDiffentColor(TextView tvInfo, String integralInfo) {
        // The suffix "（订）" is three characters long, so the span from the name's length to length
        // + 3 colors only that suffix red.
        SpannableString spannableString = new SpannableString(integralInfo + "（订）");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F33B3B"));
        spannableString.setSpan(span, integralInfo.length(), integralInfo.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo.setText(spannableString);
    }

    class UserMoneyWatcher implements TextWatcher {
        DisposeUserBean item;
        EditText edtContent;
        public UserMoneyWatcher(DisposeUserBean item, EditText edtContent) {
            this.item = item;
            this.edtContent = edtContent;

        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Writes typed text into the bean in cents, but only while the field has focus. A lone "."
         * is skipped because it cannot be parsed as a number, and an empty field counts as 0 until
         * the blur handler corrects it.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (edtContent.hasFocus()) {
                if (editable.toString().equals(".")) {
                    return;
                }
                if (TextUtils.isEmpty(editable.toString())) {
                    item.setMoney(0);
                } else {
                    double user = Double.parseDouble(editable.toString());
                    item.setMoney(user * 100);
                }
                if (onEditContentLIstener != null) {
                    onEditContentLIstener.onEditContent(SELECT_TYPE);
                }
            }
        }
    }
}
