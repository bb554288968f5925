/*
 * Shows the details of an expired ticket and a refund view whose state follows the ticket's apply
 * status. findView looks up the text fields and binds the title bar. setData fills the fields from
 * a TicketDetailBean, turning amounts, times, pay type and apply status into display text through
 * getPayType and getPayStatus, then calls changeBtn to enable or disable the refund view. Getters
 * expose the reason input, read_rule and the refund view so other code can react to them.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.work.ExpireTicketActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

public class ExpireTicketDelegate extends BaseAppDelegate {

    private TitleView titleView;

    private TextView expire_orderNo;
    private TextView expire_price;

    private TextView expire_buy_date;
    private TextView expire_style;
    private TextView expire_able_date;
    private TextView expire_ground;
    private TextView expire_status;
    private TextView expire_day;
    private TextView expire_server_price;
    private TextView expire_back_price;

    private TextView read_rule;
    private TextView apply_back_money;

    private EditText et_apply_reason;

    private RelativeLayout rl_apply_reason;
    private RelativeLayout rl_apply_time;
    private RelativeLayout rl_apply_people;
    private RelativeLayout rl_apply_comment;

    private TextView apply_reason;
    private TextView apply_time;
    private TextView apply_people;
    private TextView apply_comment;

    @Override public void findView() {
        titleView = findViewById(R.id.title_view);
        read_rule = findViewById(R.id.read_rule);
        apply_back_money = findViewById(R.id.apply_back_money);
        expire_orderNo = findViewById(R.id.expire_orderNo);
        expire_price = findViewById(R.id.expire_price);
        expire_buy_date = findViewById(R.id.expire_buy_date);
        expire_style = findViewById(R.id.expire_style);
        expire_able_date = findViewById(R.id.expire_able_date);
        expire_ground = findViewById(R.id.expire_ground);
        expire_status = findViewById(R.id.expire_status);
        expire_day = findViewById(R.id.expire_day);
        expire_server_price = findViewById(R.id.expire_server_price);
        expire_back_price = findViewById(R.id.expire_back_price);
        et_apply_reason = findViewById(R.id.et_apply_reason);
        rl_apply_reason = findViewById(R.id.rl_apply_reason);
        rl_apply_time = findViewById(R.id.rl_apply_time);

        // Binding runs only after all the lookups above, and the cast fails if the presenter is
        // not an ExpireTicketActivity.
        titleView.bindActivity((ExpireTicketActivity) mPresenter);
    }

    public EditText getEt_apply_reason() {
        return et_apply_reason;
    }

    public TextView getRead_rule() {
        return read_rule;
    }

    public TextView getApply_back_money() {
        return apply_back_money;
    }

    public void setData(TicketDetailBean bean) {
        // Any exception stops filling at that point. Later fields then keep their previous values,
        // the refund button is disabled and greyed out, and a stack trace is printed.
        try {
            expire_orderNo.setText(bean.getOrderNo());
            // Amounts are divided by 100 for display, so a price of 2500 shows as 25.0元 and an
            // overdue service amount of 150 shows as 1.5元.
            expire_price.setText((bean.getPrice() / 100.00) + "元");
            expire_buy_date.setText(DateUtils.formatDate(bean.getAddTime(), "yyyy-MM-dd HH:mm"));
            // payType is read as a field on the bean, not through a getter like the other values.
            expire_style.setText(getPayType(bean.payType));
            expire_able_date.setText(DateUtils.formatDate(bean.getStartTime(), "yyyy-MM-dd HH:mm") + "~"
                    + DateUtils.formatDate(bean.getEndTime(), "yyyy-MM-dd HH:mm"));
            // Type 0 shows a fixed all-venue text. Otherwise the names' text form has its square
            // brackets stripped, so a list printed as [A, B] shows as A, B, and any bracket inside
            // a name is removed too.
            expire_ground.setText(bean.getAvailableType() == 0 ? "全场通用" : (bean.getAssignPlaceNames().toString().replace("[", "").replace("]", "")));
            expire_status.setText("已过期");
            expire_day.setText(bean.getOverdueDays() + "天");
            expire_server_price.setText((bean.getOverdueServiceAmt() / 100.0) + "元");
            expire_back_price.setText((bean.getRefundAmt() / 100.0) + "元");
            // The refund view's text comes from the apply status before changeBtn decides whether
            // it can be pressed.
            apply_back_money.setText(getPayStatus(bean.getApplyStatus()));

            // This is reached only when every field above was set without an exception. A null
            // bean fails at the first line, so nothing is filled and the catch disables the refund
            // view.
            changeBtn(bean);
        } catch (Exception e) {
            e.printStackTrace();
            apply_back_money.setClickable(false);
            apply_back_money.setFocusable(false);
            apply_back_money.setBackgroundColor(mContext.getResources().getColor(R.color.text_un_color));
        }
    }

    /**
     * 根据申请状态更改按钮状态，仅状态 0 时可点击
     */
    private void changeBtn(TicketDetailBean bean) {
        // Status 0 enables the refund view with themeColor. Statuses 1 and 2 and every other value
        // give the same disabled, greyed result, and each branch hides et_apply_reason.
        if (bean.getApplyStatus() == 0) {
            apply_back_money.setClickable(true);
            apply_back_money.setFocusable(true);
            apply_back_money.setBackgroundColor(mContext.getResources().getColor(R.color.themeColor));
            et_apply_reason.setVisibility(View.GONE);
        } else if (bean.getApplyStatus() == 1) {
            apply_back_money.setClickable(false);
            apply_back_money.setFocusable(false);
            apply_back_money.setBackgroundColor(mContext.getResources().getColor(R.color.text_un_color));
            et_apply_reason.setVisibility(View.GONE);
        } else if (bean.getApplyStatus() == 2) {
            apply_back_money.setClickable(false);
            apply_back_money.setFocusable(false);
            apply_back_money.setBackgroundColor(mContext.getResources().getColor(R.color.text_un_color));
            et_apply_reason.setVisibility(View.GONE);
        } else {
            apply_back_money.setClickable(false);
            apply_back_money.setFocusable(false);
            apply_back_money.setBackgroundColor(mContext.getResources().getColor(R.color.text_un_color));
            et_apply_reason.setVisibility(View.GONE);
        }
    }


    private String getPayStatus(int applyStatus) {
        // Statuses 0 to 4 each get a label, and any other value returns an empty string, which
        // leaves the refund view's text blank.
        String message = "";
        switch (applyStatus) {
            case 0:
                message = "申请退款";
                break;
            case 1:
                message = "申请中";
                break;
            case 3:
                message = "线上退款-到场所";
                break;
            case 4:
                message = "线下退款";
                break;
            case 2:
                message = "线上退款-到用户";
                break;
        }
        return message;
    }

    private String getPayType(int payType) {
        // Codes 1 and 5 share one label, and 2 to 8 each have their own. Zero, negative and larger
        // codes return an empty string.
        String message = "";
        switch (payType) {
            case 1:
            case 5:
                message = "支付宝";
                break;
            case 2:
                message = "微信";
                break;
            case 3:
                message = "银行卡";
                break;
            case 4:
                message = "余额";
                break;
            case 6:
                message = "支付宝快捷支付";
                break;
            case 7:
                message = "微信快捷支付";
                break;
            case 8:
                message = "新余额支付";
                break;

        }
        return message;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_expire_ticket;
    }
}
