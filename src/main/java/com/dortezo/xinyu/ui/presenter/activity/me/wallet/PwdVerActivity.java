/*
 * Final step of a withdrawal. It reads the amount and account details from the launching intent,
 * checks a six-digit pay password and submits the cash request. onCreate chooses which extras to
 * read by payType, and onClick uses the same payType to choose the request form, so the two
 * branches must stay in step. On success it opens the result screen and closes itself; the forget
 * link opens the verification screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.PwdVerDelegate;
import com.dalsato.mvp.util.ToastUtils;

import java.math.BigDecimal;

/**
 * 提现操作页面
 */
public class PwdVerActivity extends BaseActivity<PwdVerDelegate>
        implements View.OnClickListener {
    public static final String INTENT_VALUE_MONEY = "intent_value_money";//钱数
    public static final String INTENT_VALUE_ACC = "intent_value_acc";//账号

    private String mMoney;
    private String mAcc;
    private String bankPhone;
    private String bankCard;
    private String bankName;
    private double amt;
    /**
     * Withdrawal channel code from the intent, default 5. Codes 3 and 12 use bank card details;
     * all others use an account string.
     */
    private int payType = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payType = getIntent().getIntExtra("payType", 5);
        // Codes 3 and 12 read their amount and card details under different extra keys than the
        // other codes.
        if (payType == 3 || payType == 12) {
            mMoney = getIntent().getStringExtra("money");
            bankCard = getIntent().getStringExtra("accNo");
            bankPhone = getIntent().getStringExtra("userName");
        } else {
            mMoney = getIntent().getStringExtra(INTENT_VALUE_MONEY);
            mAcc = getIntent().getStringExtra(INTENT_VALUE_ACC);
        }
        // Passed through unchanged to the success screen.
        amt = getIntent().getDoubleExtra("amt", 0.00);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_ver_next:
                if (check()) {
                    // The amount string must be a decimal number. It is scaled by 100 and
                    // truncated, e.g. "12.345" becomes 1234.5 and is sent as "1234".
                    BigDecimal bMoney = new BigDecimal(mMoney);
                    BigDecimal payMoney = bMoney.multiply(new BigDecimal(100));
                    String mtBill = payMoney.toBigInteger() + "";
                    String params;
                    if (payType == 3 || payType == 12) {
                        params = HttpMap.getCash(mtBill, String.valueOf(payType), bankPhone, bankCard, getTest());
                    } else {
                        params = HttpMap.getCash(mtBill, String.valueOf(payType), mAcc, getTest());
                    }
                    retrofitHelper.subscribe(this, service.cash(params), new SubscriberInterface<String>() {
                        @Override
                        public void onNext(String s) {
                            // Closing after the success screen opens stops the user from coming
                            // back here and submitting again.
                            Skip.toSuccess(PwdVerActivity.this, mMoney, amt, payType);
                            finish(); //关闭界面
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            alert(e.getMessage());
                        }
                    }, new TypeToken<BaseBean<String>>() {
                    }.getType());
                }
                break;
            case R.id.pwd_ver_forget:
                // Opens the verification screen with an empty argument.
                Skip.toVCode(this,"");
                break;
            default:
                break;
        }
    }


    //校验支付密码是否已输入且为6位
    private boolean check() {
        // Each check rereads the field, so the submitted value is whatever is in the box when the
        // button is tapped.
        if (TextUtils.isEmpty(getTest())) {
            ToastUtils.showToast(this, "请输入支付密码");
            return false;
        }
        if (getTest().length() != 6) {
            ToastUtils.showToast(this, "请输入正确的密码格式");
            return false;
        }
        return true;
    }


    private String getTest() {
        return mView.mEditText.getText().toString();
    }

}
