/*
 * Runs a password-reset screen: the user enters a phone number, requests a verification code, then
 * submits the code and a new password typed twice. Tapping the code button needs only a phone
 * number and calls getCode; its success starts a countdown that disables that button. Tapping next
 * runs check and, only if every field passes, calls submit, which closes the screen on success.
 * countDownTimer holds the single running countdown, which is replaced on each new code and
 * cancelled on destroy.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ForgetBean;
import com.dortezo.xinyu.core.bean.RegisterBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.ForgetPasswordDelegate;
import com.dalsato.mvp.util.core.StringUtils;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordDelegate> implements View.OnClickListener {

    /**
     * Holds the countdown currently driving the code button, or null when none runs; only
     * handleVerificationCode sets it and cancelCountDown clears it.
     */
    private  CountDownTimer countDownTimer;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                if (StringUtils.isBlank(mView.getTel())) {
                    alert("请输入手机号");
                    return;
                }
                getCode();
                break;
            case R.id.next:
                if (check()) {//验证验证码，密码等正确
                    submit();
                }
                break;
        }
    }

    /**
     * 验证验证码、密码
     *
     * @return 验证成功，返回true
     */
    private boolean check() {
        // Checks run in field order and stop at the first failure, so the user sees one alert at a
        // time.
        if (StringUtils.isBlank(mView.getTel())) {
            alert( "请输入手机号");
            return false;
        }
        if (StringUtils.isBlank(mView.getvCode())) {
            alert( "请输入验证码");
            return false;
        }
        if (StringUtils.isBlank(mView.getPassword1())) {
            alert("请输入密码");
            return false;
        }
        if (StringUtils.isBlank(mView.getPassword2())) {
            alert("请确认密码");
            return false;
        }
        // Bounds are inclusive: a 7-character password fails and a 16-character one passes. Only
        // the first entry is measured, because the second must equal it below.
        if (mView.getPassword1().length() < 8 || mView.getPassword1().length() > 16) {
            alert("密码格式错误");
            return false;
        }
        if (!mView.getPassword2().equals(mView.getPassword1())) {
            alert("两次密码不一致");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The response body is not used: success only starts the countdown, and an error shows its
        // message.
        retrofitHelper.subscribe(service.getVcode(HttpMap.getCode(mView.getTel())), new SubscriberInterface<RegisterBean>() {
            @Override
            public void onNext(RegisterBean registerBean) {
                handleVerificationCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<RegisterBean>>(){}.getType());
    }

    /**
     * 修改密码
     */
    private void submit() {
        // Sends the phone, the code and the first password entry; on error the screen stays open
        // with the message shown.
        retrofitHelper.subscribe(service.resetPwd(HttpMap.resetPwd(mView.getTel(), mView.getvCode(), mView.getPassword1())), new SubscriberInterface<ForgetBean>() {
            @Override
            public void onNext(ForgetBean forgetBean) {
                alert("修改成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ForgetBean>>(){}.getType());
    }

    /**
     * 重新获取验证码
     */
    private void handleVerificationCode(){
        // Cancelling first keeps two timers from writing to the same button when a new code
        // arrives.
        cancelCountDown();
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mView.getGetCode().setEnabled(false);
                // Remaining seconds come from integer division, e.g. 42,300 ms shows 42.
                mView.getGetCode().setText((millisUntilFinished / 1000)
                        + "s后重新获取");
            }

            public void onFinish() {
                mView.getGetCode().setEnabled(true);
                mView.getGetCode().setText("重新发送");
            }
        }.start();
    }
    
    private void cancelCountDown(){
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so no tick touches the views of a destroyed screen.
        cancelCountDown();
        super.onDestroy();
    }
}
