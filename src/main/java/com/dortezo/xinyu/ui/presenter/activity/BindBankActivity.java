/*
 * Binds a bank card in two steps. Tapping getCode checks that the card number and phone are filled
 * in, asks the server to start authorisation, keeps the returned string in id and starts a
 * 60-second resend countdown. Tapping next checks that a code was entered and sends id with the
 * code; on success the screen closes. onClick routes both buttons by view id, and the countdown is
 * cancelled whenever a new one starts or the activity is destroyed.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseWhiteActivity;
import com.dortezo.xinyu.ui.view.activity.BindBankDelegate;
import com.dalsato.mvp.util.StringUtils;

public class BindBankActivity extends BaseWhiteActivity<BindBankDelegate> implements View.OnClickListener {

    /**
     * Holds at most one running timer; cancelCountDown clears it before a new one is created.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only by a successful getCode reply; submit sends whatever it holds, which is null before
     * then.
     */
    private String id;

    private void getCode() {
        retrofitHelper.subscribe(this, service.bankcardopenauth(HttpMap.bankcardopenauth(mView.getBankCode().getText().toString(), mView.getTel().getText().toString())),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        // The countdown starts only after a successful reply, so a failed request
                        // leaves the button enabled for an immediate retry.
                        id = s;
                        handleVerificationCode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<String>>() {
                }.getType());
    }


    /**
     * 处理60s验证码倒计时
     */
    private void handleVerificationCode() {
        //验证码倒计时
        cancelCountDown();
        // A 60000 ms timer ticking every 1000 ms. Integer division gives whole seconds, for
        // example 42500 ms left shows "42s". Each tick keeps the button disabled, and onFinish
        // re-enables it with the resend label.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.getGetCode().setEnabled(false);
                mView.getGetCode().setText((millisUntilFinished / 1000) + "s后重新获取");
                mView.getGetCode().setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onFinish() {
                mView.getGetCode().setEnabled(true);
                mView.getGetCode().setText("重新发送");
                mView.getGetCode().setTextColor(Color.parseColor("#ff9905"));
            }
        }.start();
    }

    /**
     * 重置倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the reference lets the next call skip the cancel when no timer is running.
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels before the activity is torn down, so no tick or finish callback touches its
        // views afterwards.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // A blank card number or phone stops with a prompt before any request is sent; the
                // card number is checked first.
                if (StringUtils.isBlankOrNull(mView.getBankCode().getText().toString())) {
                    alert("请输入银行卡号");
                    return;
                }
                if (StringUtils.isBlankOrNull(mView.getTel().getText().toString())) {
                    alert("请输入银行预留手机号");
                    return;
                }
                getCode();
                break;
            case R.id.next:
                // Only the code field is checked here; id is not, so next can be tapped before any
                // code has been requested.
                if (StringUtils.isBlankOrNull(mView.getvCode().getText().toString())) {
                    alert("请输入验证码");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        retrofitHelper.subscribe(this, service.bankcardauthverfy(HttpMap.bankcardauthverfy(id, mView.getvCode().getText().toString())),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        alert("绑定成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<String>>() {
                }.getType());
    }
}
