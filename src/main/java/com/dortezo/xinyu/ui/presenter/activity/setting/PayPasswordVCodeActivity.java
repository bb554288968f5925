/*
 * Verification-code step before setting or recovering the payment password. getCode requests an
 * SMS code for the phone saved in preferences and, on success, starts a 60-second countdown that
 * locks the get-code button. submit sends the typed code for checking and, on success, opens the
 * next screen chosen by the "type" extra and closes this one. The timer is the only state shared
 * across calls; it is cancelled before each restart and on destroy.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RegisterBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.PayPasswordVCodeDelegate;
import com.dortezo.xinyu.util.SharePreUtils;

//获取验证码，是设置支付密码或者忘记支付密码
public class PayPasswordVCodeActivity extends BaseActivity<PayPasswordVCodeDelegate> implements View.OnClickListener {

    private CountDownTimer countDownTimer;
    /**
     * After a successful check, any non-empty value leads to the set-password screen, while null
     * or empty leads to the update screen with "1".
     */
    private String type;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        type = getIntent().getStringExtra("type");
    }

    //处理验证码获取
    private void handleVerificationCode() {
        // Cancelling first means a repeated request never leaves two timers writing to the same
        // button.
        cancelCountDown();
        // Counts 60000 ms in 1000 ms steps. The button stays disabled and shows the whole seconds
        // left, so 45000 ms remaining shows "45s后重新获取", until onFinish re-enables it with "重新发送".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.getGetCode().setEnabled(false);
                mView.getGetCode().setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                mView.getGetCode().setEnabled(true);
                mView.getGetCode().setText("重新发送");
            }
        };
        countDownTimer.start();
    }

    //取消
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps its ticks from reaching views after the activity is gone.
        cancelCountDown();
        super.onDestroy();
    }

    //获取验证码
    private void getCode() {
        String phone = (String) SharePreUtils.get(this, "phone", "");
        retrofitHelper.subscribe(service.getVcode(HttpMap.getCode(phone)), new SubscriberInterface<RegisterBean>() {
            @Override
            public void onNext(RegisterBean regBean) {
                handleVerificationCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<RegisterBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                getCode();
                break;
            case R.id.next:
                submit();
                break;
        }
    }

    //发起验证验证码
    private void submit() {
        // The code field is sent as typed, without trimming.
        retrofitHelper.subscribe(this, service.smsCheck(HttpMap.getCheckNum(mView.getvCode().getText().toString())), new SubscriberInterface<RegisterBean>() {
            @Override
            public void onNext(RegisterBean bean) {
                if (!TextUtils.isEmpty(type)) {
                    Skip.toSetPayPassword(PayPasswordVCodeActivity.this);
                } else {
                    Skip.toUpdatePayPassword(PayPasswordVCodeActivity.this, "1");
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<RegisterBean>>() {
        }.getType());
    }
}
