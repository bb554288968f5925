/*
 * Runs a phone-number registration screen. Four text watchers track whether the phone,
 * verification-code, password and confirm fields are non-empty and recolor the register button;
 * onClick routes taps to the code request, the agreement toggles, the password visibility toggles
 * and the final register call. Alongside this, a location flow runs: initLocation starts the
 * shared LocationService, MyLocationListener fills the city and areaCode, stops locating and asks
 * the server whether the area is open, opening city selection if not. The areaCode from location
 * or from the city picker goes with both the code request and registration. Location stops in
 * onStop and onDestroy, and the countdown timer is also cancelled in onDestroy.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AreaNowBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RegisterBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.core.http.UrlConstant;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.RegisterNewDelegate;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.core.StringUtils;

/**
 * 注册新界面
 */

public class RegisterNewActivity extends BaseActivity<RegisterNewDelegate> implements View.OnClickListener {
    /**
     * State of the agreement checkbox, flipped by img_check; the register click refuses to proceed
     * while it is false.
     */
    private boolean isCheck;
    /**
     * Second checkbox state, independent of isCheck and not required; it is passed as the last
     * argument of HttpMap.register.
     */
    private boolean isCheckShow;
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * City name from a location fix or the picker result; it is handed to the city picker as its
     * starting value.
     */
    private String cityLocation;
    /**
     * Listener registered by initLocation; stopLocation unregisters it only when both this and
     * locationService are non-null.
     */
    private MyLocationListener mListener;
    private LocationService locationService;
    public LoadingDialog loadingView;
    /**
     * Region code taken from BDLocation.getAdCode or from the picker's "areaCode" extra, and sent
     * with both getCode and register.
     */
    private String areaCode;
    /**
     * Four non-empty flags kept by the text watchers; showButtonStatus shows the active button
     * only when all four are true.
     */
    private boolean isTelWrite;
    private boolean isPwdWrite;
    private boolean isRealPwd;
    private boolean isAgainPwd;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // initData runs before addListener, so location starts only if permission is already held;
        // no prompt is shown at startup, only later through applyPower.
        initData();
        addListener();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // A grant of either coarse or fine location is enough to start locating.
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            initLocation();
        }
        mView.getTv_version().setText("版本号：V4.2.2");

        //初始化验证码飞入动画
        PushAnimUtils.getPushAnimUtils().buildAnimation();
        loadingView = new LoadingDialog(this);
        loadingView.setInterceptBack(true);
    }

    /**
     * 申请权限
     */
    private void applyPower() {
        // A stored 2 means the user denied the earlier prompt (see onRequestPermissionsResult), so
        // the screen never asks again once denied.
        if (SpUtils.getInstance().getInt("registerPer") == 2) {
            return;
        }
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            initLocation();
        } else {
            // The explanation dialog is shown alongside the system prompt and dismissed when the
            // result for request code 100 arrives.
            limitDescHintDialog = new LimitDescHintDialog(this, "鑫娱想使用您的定位是为了向您提供基于您位置信息范围以进行后续的注册");
            limitDescHintDialog.show();
            // Request code 100 must match the check in onRequestPermissionsResult, or the result
            // is ignored and the dialog stays up.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        }

    }

    /**
     * 配置监听器
     */
    private void addListener() {
        // The phone watcher shows the delete icon, sets isTelWrite and switches the verify_code
        // background; the verify_code click silently returns while isTelWrite is false.
        mView.getRegister_tel().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watchers test the raw text, so input of only spaces counts as filled;
                // check() trims and catches that case at submit time.
                mView.getInput_delete().setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                isTelWrite = TextUtils.isEmpty(s.toString())?false:true;
                mView.getVerify_code().setBackground(isTelWrite?getResources().getDrawable(R.drawable.login_verify_pwd_bg)
                        :getResources().getDrawable(R.drawable.login_refuse_pwd_bg));
                showButtonStatus();

            }
        });
        // Watches the field that check() treats as the verification code and that register() sends
        // as the third argument.
        mView.getRegister_pwd().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isPwdWrite = TextUtils.isEmpty(s.toString())?false:true;
                showButtonStatus();
            }
        });
        // Password field; its eye icon is shown only while it has text.
        mView.getInput_pwd().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mView.getIv_input_pwd().setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                isRealPwd = TextUtils.isEmpty(s.toString())?false:true;
                showButtonStatus();
            }
        });
        // Confirmation field, compared against input_pwd in check().
        mView.getAgain_pwd().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mView.getIv_again_pwd().setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                isAgainPwd = TextUtils.isEmpty(s.toString())?false:true;
                showButtonStatus();
            }
        });
    }

    /**
     * 设置按钮状态
     */
    private void showButtonStatus() {
        // Only the background changes here; the register button still handles taps in either
        // state, and onClick runs check() regardless of color.
        if(isTelWrite&&isPwdWrite&&isRealPwd&&isAgainPwd){
            mView.getBtn_register().setBackground(getResources().getDrawable(R.drawable.shap_login_bt_round));
        }else{
            mView.getBtn_register().setBackground(getResources().getDrawable(R.drawable.shap_login_refuse));//修改灰色
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // A fresh listener replaces mListener on every call, and stopLocation later unregisters
        // whichever one is stored here.
        mListener = new MyLocationListener();
        locationService = LocationService.getInstance(this);
        locationService.registerListener(mListener);
        locationService.start();
    }


    /**
     * 隐藏加载框
     */
    public void hideLoadDialog() {
        // Null-checked because requestHasArea callbacks may call this at any point.
        if (null != loadingView) {
            loadingView.close();
        }

    }

    /**
     * true means the field is currently masked; the first tap unmasks it and shows the pwd_show
     * icon.
     */
    private boolean showAgainPwd = true;
    private boolean showInputPwd = true;
    /**
     * 点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.location_city://定位
                // Location stops before the picker opens; the chosen city comes back through
                // onActivityResult, which accepts only request code 1000.
                stopLocation();
                Skip.toCitySelect(this, cityLocation);
                break;

            case R.id.verify_code://获取验证码
                hideInput();

                // Without a phone number this tap does nothing and shows no message, matching the
                // grey button background.
                if(!isTelWrite){
                    return;
                }

                if (StringUtils.isBlank(mView.getRegister_tel().getText().toString().trim())) {
                    alert("请输入手机号");
                    return;
                }
                // Only a lower bound on the trimmed length is checked: "1380013" (7 chars) is
                // rejected, while 11 or more characters pass.
                if (mView.getRegister_tel().getText().toString().trim().length() < 11) {
                    alert("手机号格式错误");
                    return;
                }

                // The region counts as unset while the city label still shows the placeholder
                // text, that is, before location or the picker has filled it.
                if (mView.getLocation_city().getText().toString().equals("请选择区域")) {
                    alert("区域不能为空");
                    return;
                }
                getCode();
                break;

            case R.id.input_delete://手机号输入框删除
                mView.getRegister_tel().setText("");
                break;

            case R.id.img_check://注册协议

                isCheck = !isCheck;
                mView.getImg_check().setImageResource(isCheck ? R.drawable.check_img_true : R.drawable.check_img_false);

                break;

            case R.id.btn_register:
                // Order of checks: field validation first, then the agreement (shake plus toast),
                // then the region; only when all pass is register() called.
                if (!check()) {
                    return;
                }

                if(!isCheck){
                    hideInput();
                    mView.getLl_xieyi().startAnimation(AnimationUtils.loadAnimation(this, R.anim.transla_checkbox));
                    ToastUtils.showToast(this, "请勾选鑫娱服务条款和隐私政策");
                    return;
                }

                if (mView.getLocation_city().getText().toString().equals("请选择区域")) {
                    alert("区域不能为空");
                    // Besides the alert, this retries location: it starts locating if permission
                    // is held, prompts if it is not, and does nothing after an earlier denial.
                    applyPower();
                    return;
                }

                register();

                break;
            case R.id.tv_xieyi://注册协议
                Skip.toWeb(this, GlobalConfig.serviceUrl, "userInfo");
                break;
            case R.id.tv_hide://隐私协议
                Skip.toWeb(this, GlobalConfig.getHideUrl(), "userInfo");
                break;
            case R.id.show_web:
                Skip.toWeb(this, GlobalConfig.SHOWWEB);
                break;
            case R.id.check_show:
                isCheckShow = !isCheckShow;
                mView.getCheck_show().setImageResource(isCheckShow ? R.drawable.check_img_true : R.drawable.check_img_false);
                break;
            case R.id.iv_again_pwd:
                if (showAgainPwd) {
                    showAgainPwd = false;
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again.
                    mView.getAgain_pwd().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showAgainPwd = true;
                    mView.getAgain_pwd().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mView.getIv_again_pwd().setImageResource(showAgainPwd?R.mipmap.pwd_hide:R.mipmap.pwd_show);
                // Changing the transformation method can move the caret, so it is put back at the
                // end of non-empty text.
                if(!TextUtils.isEmpty(mView.getAgain_pwd().getText().toString().trim())){
                    mView.getAgain_pwd().setSelection(mView.getAgain_pwd().getText().toString().length());
                }
                break;
            case R.id.iv_input_pwd:
                if (showInputPwd) {
                    showInputPwd = false;
                    mView.getInput_pwd().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showInputPwd = true;
                    mView.getInput_pwd().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mView.getIv_input_pwd().setImageResource(showInputPwd?R.mipmap.pwd_hide:R.mipmap.pwd_show);
                if(!TextUtils.isEmpty(mView.getInput_pwd().getText().toString().trim())){
                    mView.getInput_pwd().setSelection(mView.getInput_pwd().getText().toString().length());
                }
                break;

        }
    }


    /**
     * 关闭定位
     */
    private void stopLocation() {
        // Stops only when a listener was registered, so calling this before initLocation or
        // calling it twice does nothing.
        if (locationService != null) {
            if (null != mListener) {
                locationService.unregisterListener(mListener);
                locationService.stop();
            }
        }

    }

    /**
     * Location is not restarted when the screen returns to the foreground; only a later
     * initLocation call (through applyPower or a permission grant) resumes it.
     */
    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    /**
     * The server decides whether the located area is open: startFlag "1" keeps the user here,
     * while any other value or null data opens the city picker.
     */
    private void requestHasArea(final double latitude, double longitude, String adCode) {

        retrofitHelper.subscribe(this, false, service.getAreaNowData(HttpMap.putNowArea(latitude, longitude, adCode)), new SubscriberInterface<AreaNowBean>() {
            @Override
            public void onNext(AreaNowBean data) {

                if (data != null) {

                    if (!data.getStartFlag().equals("1")) {
                        Skip.toCitySelect(RegisterNewActivity.this, cityLocation);
                    }

                } else {
                    Skip.toCitySelect(RegisterNewActivity.this, cityLocation);
                }
                hideLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the server message is shown and no picker opens, so the user can
                // still tap the city label.
                alert(e.getMessage());
                hideLoadDialog();

            }
        }, new TypeToken<BaseBean<AreaNowBean>>() {
        }.getType());
    }


    /**
     * 检查数据
     *
     * @return true, 无误   false,有误
     */
    private boolean check() {
        // Returns at the first failing rule after alerting it. The length rule counts the
        // untrimmed password: "abc1234" (7) fails, "abc12345" (8) through 16 characters pass. The
        // match rule compares trimmed text. Agreement and region are checked by the caller, not
        // here.
        if (StringUtils.isBlank(mView.getRegister_tel().getText().toString().trim())) {
            alert("请输入手机号");
            return false;
        }
        if (mView.getRegister_tel().getText().toString().trim().length() < 11) {
            alert("手机号格式错误");
            return false;
        }
        if (StringUtils.isBlank(mView.getRegister_pwd().getText().toString().trim())) {
            alert("请输入验证码");
            return false;
        }
        if (StringUtils.isBlank(mView.getInput_pwd().getText().toString().trim())) {
            alert("请输入密码");
            return false;
        }
        if (StringUtils.isBlank(mView.getAgain_pwd().getText().toString().trim())) {
            alert("请确认密码");
            return false;
        }
        if (mView.getInput_pwd().getText().toString().length() < 8 || mView.getInput_pwd().getText().toString().length() > 16) {
            alert("密码格式不正确");
            return false;
        }

        if (!mView.getAgain_pwd().getText().toString().trim().equals(mView.getInput_pwd().getText().toString().trim())) {
            alert("两次密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getCode() {

        // On success the 60-second countdown starts; on error only the message is shown and the
        // button stays enabled for another try.
        retrofitHelper.subscribe(this, service.getVcode(HttpMap.getCodeIng(mView.getRegister_tel().getText().toString().trim(), areaCode)), new SubscriberInterface<RegisterBean>() {
            @Override
            public void onNext(RegisterBean data) {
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

    /**
     * 注册接口
     */
    private void register() {
        // Argument order: trimmed phone, trimmed password, trimmed verification code, areaCode,
        // then the second checkbox state.
        retrofitHelper.subscribe(this, service.register(HttpMap.register(
                mView.getRegister_tel().getText().toString().trim(),
                mView.getInput_pwd().getText().toString().trim(),
                mView.getRegister_pwd().getText().toString().trim(),
                areaCode, isCheckShow)), new SubscriberInterface<RegisterBean>() {
            @Override
            public void onNext(final RegisterBean data) {

                // The session and the server-returned base URL are stored before navigating, so
                // later requests go to data.getApiUrl(); the phone is kept under the "phone"
                // preference key.
                UserSession.register(data);
                UrlConstant.getUrlConstant().setBaseUrl(data.getApiUrl());
                SharePreUtils.put(RegisterNewActivity.this, "phone", mView.getRegister_tel().getText().toString().trim());
                //请求结束后的金币动画
                //field 获取金币数量
                //targetView 目标view
                //pushAnimUtils.OnAnimFinishListener 金币飞行动画结束后需要做的操作
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reward animation flies from verify_code only when integration is
                        // positive and the API level is at least 23 (M). Both branches open home
                        // and finish this screen, the animated one only once the animation ends.
                        if (data.getIntegration() > 0 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                            PushAnimUtils.getPushAnimUtils().startAnimation(data.getIntegration(), mView.getVerify_code(),
                                    new PushAnimUtils.OnAnimFinishListener() {
                                        @Override
                                        public void onAnimFinish() {
                                            Skip.toHome(RegisterNewActivity.this);
                                            finish();
                                        }
                                    });
                        } else {
                            Skip.toHome(RegisterNewActivity.this);
                            finish();
                        }

                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());

            }
        }, new TypeToken<BaseBean<RegisterBean>>() {
        }.getType());
    }

    private CountDownTimer countDownTimer;

    /**
     * 发送验证码按钮倒计时
     */
    private void handleVerificationCode() {
        // Any running timer is cancelled first, so repeated successful requests never leave two
        // timers writing to the same button.
        cancelCountDown();

        // Runs 60 s with 1 s ticks; integer division truncates, so 59400 ms left shows "59s". The
        // button stays disabled until onFinish re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.getVerify_code().setEnabled(false);
                mView.getVerify_code().setText(millisUntilFinished / 1000 + "s后重新获取");

            }

            @Override
            public void onFinish() {
                mView.getVerify_code().setEnabled(true);
                mView.getVerify_code().setText("重新发送");

            }
        }.start();

    }

    /**
     * Nulling the field after cancel lets onDestroy and the next handleVerificationCode call skip
     * an already-cancelled timer.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 定位回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Server-error fixes, null fixes and fixes without a city are ignored, and the listener
         * waits for the next callback; the first usable fix stops location, so each start leads to
         * at most one area check.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (location != null && location.getLocType() != BDLocation.TypeServerError && !TextUtils.isEmpty(location.getCity())) {
                cityLocation = location.getCity();
                // The same adCode is stored for registration and sent to requestHasArea.
                areaCode = location.getAdCode();
                mView.getLocation_city().setText(cityLocation);
                stopLocation();
                requestHasArea(location.getLatitude(), location.getLongitude(), location.getAdCode());

            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success areaCode is always overwritten and becomes null if the extra is absent, while
        // the city label changes only when a non-empty city came back.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            areaCode = data.getStringExtra("areaCode");
            if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                cityLocation = data.getStringExtra("city");
                mView.getLocation_city().setText(cityLocation);
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which is coarse location because it comes first in the
        // request array.
        if (requestCode == 100) {
            // An empty result array leaves registerPer unchanged, so the next applyPower prompts
            // again; the explanation dialog is dismissed either way.
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    alert("授权成功");
                    // A stored 1 records the grant, and a stored 2 makes applyPower stop prompting
                    // in later sessions.
                    SpUtils.getInstance().putInt("registerPer", 1);
                    initLocation();
                } else {
                    SpUtils.getInstance().putInt("registerPer", 2);
                }
            }
            if (null != limitDescHintDialog)
                limitDescHintDialog.dismiss();
        }

    }

    /**
     * Shows a dialog whose right button opens the app's permission settings through
     * PermissionPageManagement.
     */
    private void gotoSetting() {
        new CommonTitleMessageBtnDialog(this).setText("温馨提示",
                "因为您拒绝了定位权限,无法为您提供定位功能，如您需要重新使用定位功能，请打开设置-权限管理")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(RegisterNewActivity.this);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so its onTick and onFinish stop touching views after the
        // screen is destroyed.
        stopLocation();
        cancelCountDown();
    }
}
