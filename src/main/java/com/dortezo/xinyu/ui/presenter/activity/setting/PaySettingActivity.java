/*
 * Payment settings menu that routes three entries to password screens: set, change, or recover
 * through the verification-code screen with "2".
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.PaySettingDelegate;

//支付设置
public class PaySettingActivity extends BaseActivity<PaySettingDelegate> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setPassword:
                Skip.toSetPayPassword(this);
                break;
            case R.id.updatePay:
                Skip.toUpdatePayPassword(this);
                break;
            case R.id.findPay:
                Skip.toVCode(this, "2");
                break;
        }
        // Runs after the switch for any click, so this menu closes whenever one of its click
        // targets fires.
        finish();
    }
}
