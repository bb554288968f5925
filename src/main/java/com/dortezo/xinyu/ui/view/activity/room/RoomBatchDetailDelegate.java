/*
 * Shows one settlement batch: the total, its owner and operator, the amounts for the recyMiss,
 * recyDj and recyMaster groups, payment and transaction details, a room image, and a booking
 * section with an amount input. setContent writes the batch's money and status values into the
 * views. It converts each amount from hundredths and derives the settle button's label, colors,
 * background and clickability from the settle status. The remaining views, including the three
 * lists, the row containers and the booking views, are exposed through getters for the presenter
 * to fill and toggle.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BatchDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomBatchDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dalsato.mvp.util.DateUtils;

public class RoomBatchDetailDelegate extends BaseAppDelegate {


    private TitleView titleView;
    /**
     * setContent writes most of these fields. detuct_total has a getter, but setContent leaves it
     * untouched.
     */
    private TextView account_all, belong_user, operator_user, room_consume, miss_money, dj_money
            , master_money, pay_date, transaction_no, transaction_status, detuct_total, desc_reason, divide_amount;
    /**
     * This button shows the settle status and also acts as a control; setContent makes it
     * clickable only while the batch is unsettled.
     */
    private Button amount_status;
    private RecyclerView recyMiss, recyDj, recyMaster;
    /**
     * These are the row containers. Nothing in this class changes their visibility, so any showing
     * or hiding goes through the getters.
     */
    private RelativeLayout rl_miss, rl_dj, rl_master, rl_room_consume, rl_room_amount;
    private ImageView room_image, roompay_select;
    /**
     * setContent writes specal_amount only when the batch's extra amount is above zero.
     * room_amount is always written.
     */
    private TextView specal_amount, room_amount;
    /**
     * The booking views are not filled by setContent; the presenter reaches them only through
     * getters.
     */
    private TextView booking_user, booking_name, booking_amount, booking_min, booking_max;
    private RelativeLayout rl_booking;
    /**
     * Input is limited by the CashierInputFilter installed in created.
     */
    private EditText booking_money;
    private ImageView booking_select;//选择预定者是否扣款
    private RelativeLayout rl_booking_buckle;//预定者是否扣款
    private RelativeLayout rl_bookinger;//预定者

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        account_all = findViewById(R.id.account_all);
        belong_user = findViewById(R.id.belong_user);
        operator_user = findViewById(R.id.operator_user);
        room_consume = findViewById(R.id.room_consume);
        miss_money = findViewById(R.id.miss_money);
        dj_money = findViewById(R.id.dj_money);
        master_money = findViewById(R.id.master_money);
        pay_date = findViewById(R.id.pay_date);
        transaction_no = findViewById(R.id.transaction_no);
        transaction_status = findViewById(R.id.transaction_status);
        amount_status = findViewById(R.id.amount_status);
        detuct_total = findViewById(R.id.detuct_total);
        recyMiss = findViewById(R.id.recy_miss);
        recyDj = findViewById(R.id.recy_dj);
        recyMaster = findViewById(R.id.recy_master);
        desc_reason = findViewById(R.id.desc_reason);
        divide_amount = findViewById(R.id.divide_amount);
        roompay_select = findViewById(R.id.roompay_select);
        rl_miss = findViewById(R.id.rl_miss);
        rl_dj = findViewById(R.id.rl_dj);
        rl_master = findViewById(R.id.rl_master);
        room_image = findViewById(R.id.room_image);
        rl_room_consume = findViewById(R.id.rl_room_consume);
        specal_amount = findViewById(R.id.specal_amount);
        rl_room_amount = findViewById(R.id.rl_room_amount);
        room_amount = findViewById(R.id.room_amount);
        booking_user = findViewById(R.id.booking_user);
        booking_name = findViewById(R.id.booking_name);
        booking_amount = findViewById(R.id.booking_amount);
        rl_booking = findViewById(R.id.rl_booking);
        booking_money = findViewById(R.id.booking_money);
        booking_min = findViewById(R.id.booking_min);
        booking_max = findViewById(R.id.booking_max);
        booking_select = findViewById(R.id.booking_select);
        rl_booking_buckle = findViewById(R.id.rl_booking_buckle);
        rl_bookinger = findViewById(R.id.rl_bookinger);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((RoomBatchDetailActivity) mPresenter);
        recyMiss.setLayoutManager(new LinearLayoutManager(mContext));
        recyDj.setLayoutManager(new LinearLayoutManager(mContext));
        recyMaster.setLayoutManager(new LinearLayoutManager(mContext));
        // setFilters replaces the whole filter array, so any filter the EditText had from its
        // layout, such as a max length, no longer applies.
        InputFilter[] filters = {new CashierInputFilter()};
        booking_money.setFilters(filters);
    }

    /**
     * Precondition: findView and created have run and batchDetailBean is non-null, because every
     * line dereferences it. Calling this again for another batch overwrites the same views.
     */
    public void setContent(BatchDetailBean batchDetailBean) {
        // Amounts arrive in hundredths. Dividing by the double 100.0 keeps the fraction, so 12345
        // shows as 123.45 and 10000 as 100.0. This total has no 元 suffix, unlike the other
        // amounts.
        account_all.setText(String.valueOf(batchDetailBean.getSumMoney() / 100.0));
        // When the extra amount is zero or less, the label is not touched and keeps whatever text
        // it already had.
        if (batchDetailBean.getTotalExtraAmount() > 0) {
            specal_amount.setText("(包含特饮费：" + batchDetailBean.getTotalExtraAmount() / 100.0 + ")");
        }
        belong_user.setText(batchDetailBean.getBelongUserNickname());
        operator_user.setText(batchDetailBean.getOpUserName());
        // The concatenation happens after the division, so 5000 becomes the text 50.0元.
        room_amount.setText(batchDetailBean.getRoomConsumption() / 100.0 + "元");
        room_consume.setText(batchDetailBean.getRoomConsumptionMoney() / 100.0 + "元");
        miss_money.setText(batchDetailBean.getTipUserMoney() / 100.0 + "元");
        dj_money.setText(batchDetailBean.getDjUserMoney() / 100.0 + "元");
        master_money.setText(batchDetailBean.getRoomManageMoney() / 100.0 + "元");
        pay_date.setText(DateUtils.formatDate(batchDetailBean.getPayTime()));
        transaction_no.setText("NO." + batchDetailBean.getOrderNo());
        // Only status 0 counts as unsettled. Every other value shows the settled label and
        // disables the button below.
        transaction_status.setText(batchDetailBean.getSettleStatus() == 0 ? "未分账" : "已分账");
        // Focusability, clickability, text color, background and label all use the same status
        // test. A settled batch gets a non-clickable button with text_un_color on
        // refuse_detuct_bg; an unsettled one gets white text on agree_bg.
        amount_status.setFocusable(batchDetailBean.getSettleStatus() == 0);
        amount_status.setClickable(batchDetailBean.getSettleStatus() == 0);
        amount_status.setTextColor(batchDetailBean.getSettleStatus() == 0 ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_un_color));
        amount_status.setBackground(batchDetailBean.getSettleStatus() == 0 ? mContext.getResources().getDrawable(R.drawable.agree_bg) : mContext.getResources().getDrawable(R.drawable.refuse_detuct_bg));
        desc_reason.setText(batchDetailBean.getDesc());
        divide_amount.setText(batchDetailBean.getPlatformFeeAmount() / 100.0 + "元");
        // The button label is set last. Its unsettled text differs from the status field's, while
        // its settled text matches.
        amount_status.setText(batchDetailBean.getSettleStatus() == 0 ? "一键分账" : "已分账");
        // TextUtils.isEmpty treats null and empty alike, so either skips loading and leaves the
        // image view as it was. A failed load shows img_default instead.
        if (!TextUtils.isEmpty(batchDetailBean.getRoomCardUrl())){
            Picasso.with(mContext)
                    .load(batchDetailBean.getRoomCardUrl())
                    .error(R.mipmap.img_default)
                    .into(room_image);
        }
    }

    public RelativeLayout getRl_booking_buckle() {
        return rl_booking_buckle;
    }

    public RelativeLayout getRl_bookinger() {
        return rl_bookinger;
    }

    public ImageView getBooking_select() {
        return booking_select;
    }

    public TextView getBooking_user() {
        return booking_user;
    }

    public TextView getBooking_amount() {
        return booking_amount;
    }

    public TextView getBooking_name() {
        return booking_name;
    }

    public TextView getBooking_min() {
        return booking_min;
    }

    public TextView getBooking_max() {
        return booking_max;
    }

    public RelativeLayout getRl_booking() {
        return rl_booking;
    }

    public EditText getBooking_money() {
        return booking_money;
    }

    public RelativeLayout getRl_room_amount() {
        return rl_room_amount;
    }

    public RelativeLayout getRl_miss() {
        return rl_miss;
    }

    public ImageView getRoom_image() {
        return room_image;
    }

    public RelativeLayout getRl_room_consume() {
        return rl_room_consume;
    }

    public RelativeLayout getRl_dj() {
        return rl_dj;
    }

    public RelativeLayout getRl_master() {
        return rl_master;
    }

    public ImageView getRoompay_select() {
        return roompay_select;
    }

    public Button getAmount_status() {
        return amount_status;
    }

    public TextView getDetuct_total() {
        return detuct_total;
    }

    public RecyclerView getRecyMiss() {
        return recyMiss;
    }

    public RecyclerView getRecyDj() {
        return recyDj;
    }

    public RecyclerView getRecyMaster() {
        return recyMaster;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_batch_detail;
    }
}
