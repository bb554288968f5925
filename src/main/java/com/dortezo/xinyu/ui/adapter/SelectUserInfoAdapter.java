/*
 * Binds one row per DisposeUserBean in one of two modes fixed at construction: with isHourField 1
 * a row shows a QR-code button, a work-time label and a timing button, and the timing state code
 * is written back into the item. In the other mode an unpaid row has an editable amount plus minus
 * and plus buttons that move it in steps of 100. Deletions, amount edits, timing clicks, date
 * clicks and focus-loss refreshes all go through one optional listener. updateData turns the
 * amount controls on or off and rebinds. Rows with payStatus 2 show the paid amount instead of the
 * edit and delete controls.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DisposeUserBean;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dortezo.xinyu.util.UiUtils;
import com.dortezo.xinyu.view.CommonQrcodeDialog;
import com.dalsato.mvp.util.Utils;

import java.math.BigDecimal;

public class SelectUserInfoAdapter extends BaseQuickAdapter<DisposeUserBean, BaseViewHolder> {
    /**
     * 1 selects the timed mode and any other value the amount mode; it is final, so every row of
     * one adapter uses the same mode.
     */
    private final int isHourField;
    /**
     * Only 1 shows the minus and plus buttons and enables the amount field; it stays 0 until
     * updateData is called.
     */
    private int visibleMoney;
    private final int roomId;
    private final int consumeHistoryId;
    private int userUpgeStatus;

    public SelectUserInfoAdapter(int layoutResId, int getIsHourField, int roomId, int consumeHistoryId) {
        super(layoutResId);
        this.isHourField = getIsHourField;
        this.roomId = roomId;
        this.consumeHistoryId = consumeHistoryId;
    }

    /**
     * The visibility and enabled state come from this flag inside convert, so a full rebind is
     * needed for rows already on screen to pick up the change.
     */
    public void updateData(int visibleMoney) {
        this.visibleMoney = visibleMoney;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DisposeUserBean item) {
        // The label is shown only when extraTicketId is above 0, but its text is set either way;
        // extraAmount is in hundredths, so 1500 gives "（特饮15.0）".
        helper.getView(R.id.specal_money).setVisibility(item.getExtraTicketId() >0?View.VISIBLE:View.GONE);
        helper.setText(R.id.specal_money, "（特饮" + item.getExtraAmount() / 100.0 + "）");
        if (!TextUtils.isEmpty(item.getOrgName())) {
            helper.setText(R.id.select_username, item.getOrgName() + "-" + item.getNickname());
        } else {
            helper.setText(R.id.select_username, item.getNickname());
        }

        // The listener field is read when the click happens, so a listener set after binding is
        // still used.
        helper.getView(R.id.delete_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteItemUserListener != null)
                    onDeleteItemUserListener.onDeleteUser(item);
            }
        });

        EditText userMoney = helper.getView(R.id.user_money);
        ImageView userCode = helper.getView(R.id.user_code);
        // Both step buttons need all three conditions: visibleMoney 1, amount mode and not paid.
        helper.getView(R.id.iv_jian).setVisibility(visibleMoney == 1 && isHourField != 1 && item.getPayStatus() != 2 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_jia).setVisibility(visibleMoney == 1 && isHourField != 1 && item.getPayStatus() != 2 ? View.VISIBLE : View.GONE);
        userMoney.setVisibility(isHourField != 1 && item.getPayStatus() != 2 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.delete_user).setVisibility(item.getPayStatus() != 2 ? View.VISIBLE : View.GONE);
        userCode.setVisibility(isHourField == 1 && item.getPayStatus() != 2 ? View.VISIBLE : View.GONE);
        TextView workDate = helper.getView(R.id.work_date);
        workDate.setVisibility(isHourField == 1 ? View.VISIBLE : View.GONE);
        TextView stopStatus = helper.getView(R.id.stop_status);
        // The view's first bind caches its original text colors in the tag; an unpaid rebind
        // restores them, undoing the colour a paid row set on the same recycled view.
        if (stopStatus.getTag() == null) {
            stopStatus.setTag(stopStatus.getTextColors());
        }
        TextView changeDate = helper.getView(R.id.change_date);
        // Forwarded only in timed mode; in amount mode the view is hidden further down.
        changeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteItemUserListener != null) {
                    if (isHourField == 1) {
                        onDeleteItemUserListener.onShowDateClick(item);
                    }
                }
            }
        });
        if (isHourField == 1) {
            userCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonQrcodeDialog(mContext, roomId, consumeHistoryId, item.getUserId(), item.getNickname()).show();
                }
            });
            // The label wording depends on isFixedTime, while the duration text always comes from
            // workTime through Utils.protuctHourMin.
            if (item.getIsFixedTime() == 1) {
                String s = "（固定时长：" + Utils.protuctHourMin(item.getWorkTime()) + "）";
                workDate.setText(s);
            } else {
                String s = "（累计时长：" + Utils.protuctHourMin(item.getWorkTime()) + "）";
                workDate.setText(s);
            }
            stopStatus.setVisibility(View.VISIBLE);
            // Paid rows hide the date button and show the stored hundredths as units, so 12345
            // reads "已支付123.45元".
            if (item.getPayStatus() == 2) {
                changeDate.setVisibility(View.GONE);
                stopStatus.setText("已支付" + item.getMoney() / 100.0 + "元");
                stopStatus.setTextColor(mContext.getResources().getColor(R.color.meeting_status));
            } else {
                stopStatus.setTextColor((ColorStateList) stopStatus.getTag());
                // The date button is offered only for rows that are not fixed-time.
                changeDate.setVisibility(item.getIsFixedTime() == 1 ? View.GONE : View.VISIBLE);
                // Text and status code are chosen together: fixed time gives code 2, open time 1,
                // running 0, stopped 3; onStopClick later receives this code. An isStopTime other
                // than 0 or 1 leaves both as they were.
                if (item.getIsFixedTime() == 1) {
                    stopStatus.setText("继续计时");
                    item.setUserUpgeStatus(2);
                } else {
                    if (item.getIsOpenTime() == 1) {
                        stopStatus.setText("开始计时");
                        item.setUserUpgeStatus(1);
                    } else {
                        if (item.getIsStopTime() == 0) {
                            item.setUserUpgeStatus(0);
                            stopStatus.setText("停止计时");
                        } else if (item.getIsStopTime() == 1) {
                            item.setUserUpgeStatus(3);
                            stopStatus.setText("已停止");
                        }
                    }
                }
            }
        } else {

            // In amount mode the status view appears only for paid rows, and the date button is
            // never shown.
            if (item.getPayStatus() == 2) {
                stopStatus.setVisibility(View.VISIBLE);
                stopStatus.setText("已支付" + item.getMoney() / 100.0 + "元");
                stopStatus.setTextColor(mContext.getResources().getColor(R.color.meeting_status));
            } else {
                stopStatus.setVisibility(View.GONE);
            }
            changeDate.setVisibility(View.GONE);
            // The previous row's watcher is removed and this setText runs before the new watcher
            // is attached, so rebinding does not write back into any item.
            final UserMoneyWatcher userMoneyWatcher = new UserMoneyWatcher(item, userMoney);
            UiUtils.setTextAndWatcher(userMoney, String.valueOf(item.getMoney() / 100.0), userMoneyWatcher);
            // The input filter is installed after the text is set.
            userMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
            // The amount can be typed only while visibleMoney is 1.
            userMoney.setEnabled(visibleMoney == 1 ? true : false);
            userMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {//监听焦点
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    EditText num = (EditText) view;
                    // The watcher is attached only while the field has focus and removed on focus
                    // loss, so text set while unfocused does not reach the item.
                    if (hasFocus) {
                        num.addTextChangedListener(userMoneyWatcher);
                    } else {
                        // On focus loss an empty field or a lone "." resets the money to
                        // extraAmount, and a typed value below it is raised to it: with
                        // extraAmount 1500, "10" gives 1000 < 1500, so the money becomes 1500.
                        if (TextUtils.isEmpty(num.getText().toString().trim()) || num.getText().toString().trim().equals(".")) {
                            item.setMoney(item.getExtraAmount());
                        } else {
                            double d = Double.parseDouble(num.getText().toString().trim());
                            if (d * 100 < item.getExtraAmount()) {
                                item.setMoney(item.getExtraAmount());
                            }
                        }
                        // The host is given the row position so it can rebind it and show the
                        // corrected amount.
                        if (onDeleteItemUserListener != null) {
                            onDeleteItemUserListener.onNotifyItem(helper.getAdapterPosition());
                        }
                        num.removeTextChangedListener(userMoneyWatcher);
                    }
                }
            });

            helper.getView(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // number is the part above the extra amount in units, and the step applies
                    // only when it is at least 100, so the amount never drops below extraAmount.
                    // Money 25000 with extra 1500 gives 235, then 135 + 15 = 150.0, and the money
                    // becomes 15000.
                    double number = (item.getMoney() / 100.0) - (item.getExtraAmount() / 100.0);
                    if (number >= 100) {
                        BigDecimal bigDecimal = new BigDecimal(number);
                        BigDecimal subtract = bigDecimal.subtract(new BigDecimal(100));
                        BigDecimal add = subtract.add(new BigDecimal(item.getExtraAmount() / 100.0));
                        // The amount is rounded half-up to two decimals before it is shown and
                        // stored.
                        double i = add.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        userMoney.setText(String.valueOf(i));
                        item.setMoney(i * 100);
                        if (onDeleteItemUserListener != null)
                            onDeleteItemUserListener.onEditAmount(item);
                    }
                }
            });
            helper.getView(R.id.iv_jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus adds 100 units and is applied only if the result is at most 1000000
                    // units; money 25000 becomes 350.0 and is stored as 35000.
                    double number = (item.getMoney() / 100.0);
                    BigDecimal bigDecimal = new BigDecimal(number);
                    BigDecimal add = bigDecimal.add(new BigDecimal(100).setScale(2, BigDecimal.ROUND_HALF_UP));
                    double i1 = add.doubleValue();
                    if (i1 <= 1000000) {
                        userMoney.setText(String.valueOf(i1));
                        item.setMoney(i1 * 100);
                        if (onDeleteItemUserListener != null)
                            onDeleteItemUserListener.onEditAmount(item);
                    }
                }
            });
        }
        // Reported only in timed mode for unpaid rows, using the status code stored during bind
        // and the org name joined to the nickname with no separator.
        stopStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteItemUserListener != null) {
                    if (isHourField == 1 && item.getPayStatus() != 2) {
                        onDeleteItemUserListener.onStopClick(item.getOutsourceId(), item.getUserId(), item.getUserUpgeStatus(), item.getOrgName()+item.getNickname());
                    }
                }
            }
        });
    }

    /**
     * Null until setOnDeleteItemUserListener is called; every call site checks for null first.
     */
    private OnDeleteItemUserListener onDeleteItemUserListener;

    public void setOnDeleteItemUserListener(OnDeleteItemUserListener onDeleteItemUserListener) {
        this.onDeleteItemUserListener = onDeleteItemUserListener;
    }

    public interface OnDeleteItemUserListener {
        void onDeleteUser(DisposeUserBean item);

        /**
         * id receives the item's outsourceId, and orgName receives the org name and nickname
         * joined together.
         */
        void onStopClick(int id, int userId, int getUserUpgeStatus, String orgName);

        void onEditAmount(DisposeUserBean item);

        void onShowDateClick(DisposeUserBean item);

        /**
         * Called after the amount field loses focus, with the row's adapter position.
         */
        void onNotifyItem(int adapterPosition);
    }

    /**
     * A new watcher is made on each bind, tied to that bind's item and field.
     */
    class UserMoneyWatcher implements TextWatcher {
        EditText edtContent;
        DisposeUserBean item;

        public UserMoneyWatcher(DisposeUserBean item, EditText edtContent) {
            this.item = item;
            this.edtContent = edtContent;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone "." is skipped because Double.parseDouble would throw on it; an empty field
            // clears the money to 0, and other text is stored times 100, so "12.5" gives 1250.0.
            // Every accepted change is reported through onEditAmount.
            if (edtContent.hasFocus()) {//只处理当前有焦点的输入框
                if (s.toString().equals(".")) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    item.setMoney(0);
                } else {
                    double number = Double.parseDouble(s.toString());
                    item.setMoney(number * 100);
                }
                if (onDeleteItemUserListener != null)
                    onDeleteItemUserListener.onEditAmount(item);
            }
        }

    }
}
