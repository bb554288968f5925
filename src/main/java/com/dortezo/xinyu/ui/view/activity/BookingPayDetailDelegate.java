/*
 * Shows the details of one booking payment record. findView looks up the title bar, nine text
 * views and an icon, created binds the title bar to the presenter, and setDetailBean copies values
 * from a BookingPayDetailBean into the text views. Optional text is written only when the bean
 * value is non-empty, the pay view appears only for one exact status string, and the amount due is
 * divided by 100 for display.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BookingPayDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.BookingPayDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

public class BookingPayDetailDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView bookingDate;
    private TextView bookingReason;
    private TextView assignMent;
    private TextView finishCount;
    private TextView payStatus;
    private TextView amountType;
    private TextView amountView;
    private TextView bookingPay;
    private TextView detailName;
    private ImageView detailIcon;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        bookingDate = (TextView) findViewById(R.id.booking_date);
        bookingReason = (TextView) findViewById(R.id.booking_reason);
        assignMent = (TextView) findViewById(R.id.assign_ment);
        finishCount = (TextView) findViewById(R.id.finish_count);
        payStatus = (TextView) findViewById(R.id.pay_status);
        amountType = (TextView) findViewById(R.id.amount_type);
        amountView = (TextView) findViewById(R.id.amount_view);
        bookingPay = (TextView) findViewById(R.id.booking_pay);
        detailName = (TextView) findViewById(R.id.detail_name);
        detailIcon = (ImageView) findViewById(R.id.detail_icon);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((BookingPayDetailActivity) mPresenter);
    }

    public void setDetailBean(BookingPayDetailBean data) {

        bookingDate.setText(DateUtils.formatDate(data.getAddTime()));
        // Each optional field is written only when non-empty, so an empty value leaves whatever
        // text the view already has instead of blanking it.
        if (!TextUtils.isEmpty(data.getPenaltyExemptRemarks()))
            bookingReason.setText(data.getPenaltyExemptRemarks());
        if (!TextUtils.isEmpty(data.getRegulationsReservationNumber()))
            assignMent.setText(data.getRegulationsReservationNumber());
        if (!TextUtils.isEmpty(data.getActualReservationNumber()))
            finishCount.setText(data.getActualReservationNumber());
        // payStatus shows the raw status string. bookingPay is visible only when that string
        // equals "未缴纳" exactly and is hidden for any other non-empty status; an empty status
        // leaves both views untouched.
        if (!TextUtils.isEmpty(data.getIsPaid())) {
            payStatus.setText(data.getIsPaid());
            bookingPay.setVisibility(data.getIsPaid().equals("未缴纳") ? View.VISIBLE : View.GONE);
        }
        // Dividing by 100.0 gives a double: an amount due of 1250 shows as "12.5" and 1200 as
        // "12.0", since String.valueOf adds no fixed two decimals.
        amountView.setText(String.valueOf(data.getAmountDue() / 100.0));
    }

    public TextView getDetailName() {
        return detailName;
    }

    public ImageView getDetailIcon() {
        return detailIcon;
    }

    public TextView getBookingDate() {
        return bookingDate;
    }

    public TextView getBookingReason() {
        return bookingReason;
    }

    public TextView getAssignMent() {
        return assignMent;
    }

    public TextView getFinishCount() {
        return finishCount;
    }

    public TextView getPayStatus() {
        return payStatus;
    }

    public TextView getAmountType() {
        return amountType;
    }

    public TextView getAmountView() {
        return amountView;
    }

    public TextView getBookingPay() {
        return bookingPay;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_booking_pay_detail_layout;
    }
}
