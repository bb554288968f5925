package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.RechargeDelegate;
import com.dalsato.mvp.util.ToastUtils;

import java.math.BigDecimal;

/**
 * Takes a recharge amount in yuan and hands it to the cashier as business type 1 (recharge),
 * which offers only external channels.
 */
public class RechargeActivity extends BaseActivity<RechargeDelegate> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.recharge_btn) return;
        String money = mView.mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast(this, "请输入充值金额");
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(this, "请输入正确的金额");
            return;
        }
        // The cashier works in whole cents, so anything under one cent is refused.
        if (amount.compareTo(new BigDecimal("0.01")) < 0) {
            ToastUtils.showToast(this, "请输入正确的金额");
            return;
        }
        Skip.toCashierManager(this, amount.toPlainString(), 1);
        finish();
    }
}
