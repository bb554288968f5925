/*
 * Shows the detail of a booking deposit or fine and leads to the cashier. payId and payType are
 * read once from the intent. payType 2 selects the fine labels, icon and enum 18; any other value
 * selects the deposit ones and 17. Every onResume refetches the detail and recomputes amount,
 * which the pay button passes to the cashier along with the enum and payId.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BookingPayDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.BookingPayDetailDelegate;

public class BookingPayDetailActivity extends BaseActivity<BookingPayDetailDelegate> {

    private int payId;
    private int payType;// 0:参数有误; 2:罚款; 其他:押金
    private int payTypeEnum;// 17:押金; 18:罚款
    private double amount;  //支付金额

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the amount and view after returning, for example
        // from the cashier.
        requestBookingFineDetail();
    }

    private void initData() {
        payId = getIntent().getIntExtra("payId", 0);
        payType = getIntent().getIntExtra("payType", 0);
        // payType 0 also maps to 17 here, but the pay button rejects it before the enum is used.
        payTypeEnum = payType == 2 ? 18 : 17;

        mView.getAmountType().setText(payType == 2 ? "罚款金额" : "押金金额");
        mView.getDetailName().setText(payType == 2 ? "订房罚款" : "订房押金");
        mView.getDetailIcon().setImageResource(payType == 2 ? R.mipmap.booking_fine : R.mipmap.booking_deposit);

        mView.getBookingPay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing payId or payType extra defaults to 0, and either one blocks payment
                // with an alert.
                if (payType == 0 || payId == 0) {
                    alert("支付参数有误！");
                    return;
                }
                // amount is 0.0 until the first reply arrives. String.valueOf renders 12.5 as
                // "12.5".
                Skip.toCashierManager(BookingPayDetailActivity.this, String.valueOf(amount), payTypeEnum, String.valueOf(payId));
            }
        });
    }

    private void requestBookingFineDetail() {
        retrofitHelper.subscribe(this,
                service.payFineDetail(
                        HttpMap.putBookingPayFine(payId, payType))
                ,
                new SubscriberInterface<BookingPayDetailBean>() {
                    @Override
                    public void onNext(BookingPayDetailBean bean) {
                        // Dividing by 100.0 forces floating-point division, so an amountDue of
                        // 1250 gives 12.5 rather than being truncated to 12.
                        amount = bean.getAmountDue() / 100.0;
                        mView.setDetailBean(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }
                ,
                new TypeToken<BaseBean<BookingPayDetailBean>>() {
                }.getType()
        );
    }
}
