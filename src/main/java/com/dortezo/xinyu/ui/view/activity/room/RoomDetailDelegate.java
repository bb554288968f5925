/*
 * Shows a settled room order. findView caches the labels, two lists and two detail sections.
 * created binds the title and gives both lists vertical linear layout managers, and setContent
 * copies a SettleDetailBean into the labels. Money values arrive as integers in hundredths and are
 * shown divided by 100. Filling the lists and the booking and belonging sections is left to the
 * presenter through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SettleDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

public class RoomDetailDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private TextView account_all, operator_user, room_consume, miss_money, dj_money, master_money,
            pay_date, transaction_no, transaction_status, desc_reason,specal_amount;

    private RecyclerView recy_miss, recy_dj;
    private LinearLayout booking_layout, belong_layout;
    private TextView booking_user, booking_name, booking_amount;
    private TextView belong_user, belong_name, belong_amount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_detail;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        account_all = findViewById(R.id.account_all);
        operator_user = findViewById(R.id.operator_user);
        room_consume = findViewById(R.id.room_consume);
        miss_money = findViewById(R.id.miss_money);
        dj_money = findViewById(R.id.dj_money);
        master_money = findViewById(R.id.master_money);
        pay_date = findViewById(R.id.pay_date);
        transaction_no = findViewById(R.id.transaction_no);
        transaction_status = findViewById(R.id.transaction_status);
        desc_reason = findViewById(R.id.desc_reason);
        recy_miss = findViewById(R.id.recy_miss);
        specal_amount = findViewById(R.id.specal_amount);
        booking_layout = findViewById(R.id.layout_booking_detail);
        belong_layout = findViewById(R.id.layout_belong_detail);
        booking_user = findViewById(R.id.booking_user);
        booking_name = findViewById(R.id.booking_name);
        booking_amount = findViewById(R.id.booking_amount);
        belong_user = findViewById(R.id.belong_user);
        belong_name = findViewById(R.id.belong_name);
        belong_amount = findViewById(R.id.belong_amount);
        recy_dj = findViewById(R.id.recy_dj);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((RoomDetailActivity) mPresenter);
        // Both lists get a LinearLayoutManager here but no adapter, so they stay empty until the
        // presenter attaches one through getRecy_miss and getRecy_dj.
        recy_miss.setLayoutManager(new LinearLayoutManager(mContext));
        recy_dj.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Every amount is divided by 100.0, so 12345 shows as 123.45 and 1000 shows as 10.0, since a
     * double is printed with at least one decimal. Only account_all is written without the 元
     * suffix. The bean's getters are called without a null check, so the bean must not be null.
     */
    public void setContent(SettleDetailBean mSettleDetailBean) {
        // The extra-drink note is written only when its total is positive. For a zero or negative
        // total the label keeps whatever text it already had, so a repeated call does not clear an
        // earlier note.
        if(mSettleDetailBean.getTotalExtraAmount() > 0){
            specal_amount.setText("(包含特饮费："+mSettleDetailBean.getTotalExtraAmount()/100.0+")");
        }
        account_all.setText(String.valueOf(mSettleDetailBean.getSumMoney() / 100.0));
        operator_user.setText(mSettleDetailBean.getOpUserName());
        room_consume.setText(mSettleDetailBean.getRoomConsumptionMoney() / 100.0 + "元");
        miss_money.setText(mSettleDetailBean.getTipUserMoney() / 100.0 + "元");
        dj_money.setText(mSettleDetailBean.getDjUserMoney() / 100.0 + "元");
        master_money.setText(mSettleDetailBean.getRoomManageMoney() / 100.0 + "元");
        pay_date.setText(DateUtils.formatDate(mSettleDetailBean.getPayTime()));
        transaction_no.setText("NO." + mSettleDetailBean.getOrderNo());
        transaction_status.setText(getStatus(mSettleDetailBean.getStatus()));
        desc_reason.setText(mSettleDetailBean.getDesc());
    }

    public RecyclerView getRecy_dj() {
        return recy_dj;
    }

    public LinearLayout getBooking_layout() {
        return booking_layout;
    }

    public LinearLayout getBelong_layout() {
        return belong_layout;
    }

    public TextView getBooking_user() {
        return booking_user;
    }

    public TextView getBooking_name() {
        return booking_name;
    }

    public TextView getBooking_amount() {
        return booking_amount;
    }

    public TextView getBelong_user() {
        return belong_user;
    }

    public TextView getBelong_name() {
        return belong_name;
    }

    public TextView getBelong_amount() {
        return belong_amount;
    }

    public RecyclerView getRecy_miss() {
        return recy_miss;
    }

    /**
     * Maps 1 to awaiting payment, 2 to paid and 3 to voided. Every other value, including 0 and
     * negatives, falls through to the unpaid label.
     */
    private String getStatus(int status) {
        if (status == 1) {
            return "待支付";
        } else if (status == 2) {
            return "已支付";
        } else if (status == 3) {
            return "废弃";
        }
        return "未支付";
    }

}
