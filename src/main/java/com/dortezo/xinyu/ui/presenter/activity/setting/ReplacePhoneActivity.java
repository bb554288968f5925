/*
 * Screen for changing the account's phone number: it checks the typed number, asks the server for
 * a verification code, and runs a 60-second resend countdown on the code button. Clicks arrive
 * through onClick. The get-code button validates the number before getCode sends the request, and
 * a successful reply starts the countdown through handleVerificationCode. The countDownTimer field
 * is shared state: any running timer is cancelled before a new one starts, and again in onDestroy.
 * The confirm button runs isCheck over the number, code and password fields and, when all pass,
 * opens the status screen and closes this one.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RegisterBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.ReplacePhoneDelegate;
import com.dalsato.mvp.util.core.StringUtils;

import java.util.regex.Pattern;

/**
 * 更换手机号
 * **/
public class ReplacePhoneActivity extends BaseActivity<ReplacePhoneDelegate> implements  View.OnClickListener{

    /**
     * Accepts exactly 11 digits: a leading 1, then 3, 5, 7 or 8, then nine more digits. An
     * 11-digit string starting with 13 passes, while one starting with 16, or one with only 10
     * digits, fails.
     */
    public final String REGEX_MOBILE = "^[1][3578][0-9]{9}$";

    /**
     * Null when no countdown is running. handleVerificationCode sets it, and cancelCountDown
     * clears it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
    }

    //获取验证码
    private void getCode() {
        retrofitHelper.subscribe(this, service.getVcode(HttpMap.getCode(mView.getInput_tel().getText().toString().trim())),
                new SubscriberInterface<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean registerBean) {
                        handleVerificationCode();
                    }

                }, new TypeToken<BaseBean<RegisterBean>>() {
                }.getType());
    }

    private void handleVerificationCode() {
        cancelCountDown();

        // 开始倒计时
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.getGetCode().setEnabled(false);
                mView.getGetCode().setText(millisUntilFinished / 1000 + "s后重新获取");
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

    @Override
    protected void onDestroy() {
        // Cancelled before super so that no later tick writes to the views of a destroyed screen.
        cancelCountDown();
        super.onDestroy();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    // 验证
    private boolean isCheck() {
        if (StringUtils.isBlank(mView.getInput_tel().getText().toString().trim())) {
            alert("请输入手机号码");
            return false;
        }
        //验证手机号
        if(!isMobile(mView.getInput_tel().getText().toString().trim())){
            alert("请输入正确的手机号码");
            return false;
        }
        if (StringUtils.isBlank(mView.getvCode().getText().toString().trim())) {
            alert("请输入验证码");
            return false;
        }
        if (StringUtils.isBlank(mView.getInput_pwd().getText().toString().trim())) {
            alert("请输入密码");
            return false;
        }
        return true;
    }

    private boolean isMobile(String mobile){
        return Pattern.matches(REGEX_MOBILE, mobile);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_phone:
                if (isCheck()) {
                    Skip.toReplacePhoneStatus(this);
                    hideInput();
                    finish();
                }
                break;
            case R.id.getCode:
                if (StringUtils.isBlank(mView.getInput_tel().getText().toString().trim())) {
                    alert("请输入手机号");
                    return;
                }
                if (!isMobile(mView.getInput_tel().getText().toString().trim())) {
                    alert("请输入正确的手机号码");
                    return;
                }
                getCode();
                break;
        }
    }
}
