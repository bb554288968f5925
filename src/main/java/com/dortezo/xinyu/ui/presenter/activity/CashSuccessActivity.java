/*
 * Shows a withdrawal confirmation with the requested amount, the fee, the amount received and the
 * payment-method label, and finishes on the finish button.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;

import java.math.BigDecimal;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CashSuccessDelegate;

public class CashSuccessActivity extends BaseActivity<CashSuccessDelegate> implements View.OnClickListener {
    private String mMoney;
    private double amt;
    private int payType;
    private double real;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mMoney = getIntent().getStringExtra("money");
        amt = getIntent().getDoubleExtra("amt", 0);
        payType = getIntent().getIntExtra("payType", 0);
        // BigDecimal keeps the subtraction in decimal, so money "100.5" with amt 2.0 gives real
        // 98.5 without binary rounding noise.
        real = BigDecimal.valueOf(Double.parseDouble(mMoney)).subtract(BigDecimal.valueOf(amt)).doubleValue();
        mView.setMoney("¥"+mMoney, "¥"+amt, "¥"+real);
        showCashType();
    }

    private void showCashType(){
        // Only payType 3 and 5 set a label; any other value leaves the layout's default text.
        if(payType == 3){
            mView.getmCashType().setText("银行卡");
        }else if(payType == 5){
            mView.getmCashType().setText("支付宝");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_finish){
            this.finish();
        }
    }
}
